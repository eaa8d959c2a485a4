"""Copies the compiled R classes of the app package into every other package that the code or an
AAR reads an R class from: the same ids, with only the class names in the constant pool changed.
Usage: relocate_r.py classes-dir from.package to.package..."""
import os, struct, sys

classes, source = sys.argv[1], sys.argv[2].replace('.', '/')
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def relocate(data, target):
    out, pos = bytearray(data[:10]), 10
    count = struct.unpack('>H', data[8:10])[0]
    i = 1
    while i < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length].replace((source + '/R').encode(), (target + '/R').encode())
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + length
        else:
            out += data[pos:pos + 1 + SIZES[tag]]
            pos += 1 + SIZES[tag]
            i += 1 if tag not in (5, 6) else 1
            if tag in (5, 6):
                i += 1
            continue
        i += 1
    return bytes(out + data[pos:])


names = [f for f in os.listdir(os.path.join(classes, source)) if f == 'R.class' or f.startswith('R$')]
for package in sys.argv[3:]:
    target = package.replace('.', '/')
    if target == source:
        continue
    os.makedirs(os.path.join(classes, target), exist_ok=True)
    for name in names:
        with open(os.path.join(classes, source, name), 'rb') as f:
            data = f.read()
        with open(os.path.join(classes, target, name), 'wb') as f:
            f.write(relocate(data, target))
