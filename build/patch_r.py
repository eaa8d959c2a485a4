"""Puts back into R.java the styleable entries that sanitize_res.py dropped for android: attributes
newer than Debian's API-29 framework (such as lStar), with their ids from android-all, so that AAR
code reading them finds its fields. Indices are made again in id order, as aapt makes them.
Usage: patch_r.py R.java dropped-file android-attr-ids.txt"""
import re, sys

r_java, dropped_file, ids_file = sys.argv[1:4]
android_ids = dict(line.split() for line in open(ids_file) if line.strip())
dropped = {}
for line in open(dropped_file):
    styleable, attr = line.split()
    if attr in android_ids:
        dropped.setdefault(styleable, set()).add(attr)
text = open(r_java).read()
for styleable, attrs in dropped.items():
    array = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % styleable, text)
    if not array:
        continue
    ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', array.group(1))]
    names = [None] * len(ids)
    for name, index in re.findall(r'public static final int %s_(\w+) ?= ?(\d+);' % styleable, text):
        names[int(index)] = name
    slots = list(zip(ids, names)) + [(int(android_ids[a]), 'android_' + a) for a in attrs]
    slots.sort()
    text = text.replace(array.group(0), 'public static final int[] %s = {\n            %s\n        };' % (
        styleable, ', '.join('0x%08x' % i for i, _ in slots)))
    for index, (_, name) in enumerate(slots):
        constant = 'public static final int %s_%s' % (styleable, name)
        if re.search(re.escape(constant) + r' ?= ?\d+;', text):
            text = re.sub(re.escape(constant) + r' ?= ?\d+;', '%s = %d;' % (constant, index), text)
        else:
            text = text.replace(array.group(0) if False else 'public static final int[] %s = {' % styleable,
                                '%s = %d;\n        public static final int[] %s = {' % (constant, index, styleable), 1)
open(r_java, 'w').write(text)
