"""Rewrites copies of the AARs' res/ folders into what Debian's aapt (API 29) reads: folders for API 30
and later dropped, <id> tags as <item type="id">, macros expanded in place, android: attributes newer
than API 29 dropped, android: attributes declared without a format, ids made where used, percent and
unit-less dimensions made plain, attributes listed twice in one declare-styleable listed once, an
attribute that an earlier AAR already defined left to that definition, and top-level
format-less declarations of attributes that some AAR defines dropped.
Styleable entries dropped for a newer android: attribute are listed in dropped-file, for patch_r.py.
Usage: sanitize_res.py framework-attrs.txt dropped-file res-dir...
"""
import os, re, shutil, sys

known = set(open(sys.argv[1]).read().split())
dropped = open(sys.argv[2], 'w')
defined = set()
formatted = set()


def top_level_declaration(match):
    """A top-level <attr name="x"/> without a format: dropped where some AAR defines x with one."""
    if match.group('styleable'):
        return match.group(0)
    return '' if match.group('name') in formatted else match.group(0)


def styleable(match):
    seen, out = set(), []
    name = re.search(r'<declare-styleable name="([^"]+)"', match.group(0)).group(1)
    for line in match.group(0).split('\n'):
        attr = re.search(r'<attr name="([^"]+)"\s*/>', line)
        if attr and attr.group(1).startswith('android:') and attr.group(1)[8:] not in known:
            dropped.write('%s %s\n' % (name, attr.group(1)[8:]))
            continue
        if attr and attr.group(1) in seen:
            continue
        if attr:
            seen.add(attr.group(1))
        out.append(line)
    return '\n'.join(out)


def attr_definition(match, here):
    """A format-carrying <attr>: kept where first defined, else made a plain reference."""
    name = match.group('name')
    if name.startswith('android:') or name not in defined:
        here.add(name)
        return match.group(0)
    return '<attr name="%s"/>' % name


def clean(res):
    for d in os.listdir(res):
        if re.search(r'-v(3\d|[4-9]\d)$', d):
            shutil.rmtree(os.path.join(res, d))
    files = [os.path.join(r, f) for r, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    macros = {}
    for path in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
            macros[name] = value.strip()
    here = set()
    for path in files:
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        unknown = lambda name: name not in known
        new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown(m.group(1)) else m.group(0), new)
        new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, new, flags=re.S)
        new = re.sub(r'\s*<attr name="android:(\w+)"\s*/>', lambda m: '' if unknown(m.group(1)) else m.group(0), new)
        new = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>',
                     lambda m: '' if unknown(m.group(1)) else m.group(0), new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'"@id/', '"@+id/', new)
        new = re.sub(r'(<dimen name="[^"]+">)[\d.]+%(</dimen>)', r'\g<1>0dp\2', new)
        new = re.sub(r'(<dimen name="[^"]+">)([\d.]+)(</dimen>)', r'\g<1>\2dp\3', new)
        new = re.sub(r'<attr (?=[^>]*\bformat=)(?=[^>]*\bname="(?P<name>[^"]+)")[^>]*?(/>|>.*?</attr>)',
                     lambda m: attr_definition(m, here), new, flags=re.S)
        new = re.sub(r'<attr (?=[^>]*\bname="(?P<name>[^"]+)")[^>/]*>\s*<(enum|flag) .*?</attr>',
                     lambda m: attr_definition(m, here), new, flags=re.S)
        new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', styleable, new, flags=re.S)
        new = re.sub(r'(?P<styleable><declare-styleable[^>]*>.*?</declare-styleable>)|\s*<attr name="(?P<name>[^"]+)"\s*/>',
                     top_level_declaration, new, flags=re.S)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
    defined.update(here)


for res in sys.argv[3:]:
    for r, _, fs in os.walk(res):
        for f in fs:
            if f.endswith('.xml'):
                text = open(os.path.join(r, f), encoding='utf-8').read()
                formatted.update(re.findall(r'<attr (?=[^>]*\bformat=)[^>]*\bname="([^"]+)"', text))
                formatted.update(re.findall(r'<attr name="([^"]+)"[^>/]*>\s*<(?:enum|flag) ', text))
for res in sys.argv[3:]:
    clean(res)
