"""Resource helpers for scripts/build-res.sh.

mend DIR                       mends what aapt v1 refuses in the unpacked AARs under DIR
gen R.java APPRES AARDIR OUT   writes ids.xml (every @+id) and public.xml (R.java's ids) into OUT
check R.java AAPT_R.java       fails when a resource's id in R.java differs from aapt's
"""
import glob
import os
import re
import shutil
import sys

VALUE_TAGS = {'string': 'string', 'color': 'color', 'string-array': 'array',
              'integer-array': 'array', 'array': 'array', 'style': 'style', 'dimen': 'dimen'}


def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()


def write(path, text):
    with open(path, 'w', encoding='utf-8') as f:
        f.write(text)


def mend(root):
    macros = {}
    files = glob.glob(os.path.join(root, '*', 'res', '*', '*.xml'))
    for d in glob.glob(os.path.join(root, '*', 'res', '*')):
        # resource folders for API 31 and newer
        if re.search(r'-v(3[1-9]|[4-9]\d)(-|$)', d):
            shutil.rmtree(d)
    files = [f for f in files if os.path.exists(f)]
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', read(f)):
            macros[name] = value.strip()
    for f in files:
        text = old = read(f)
        text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(5):
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r'<attr \1', text)
        text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>')
        text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        if text != old:
            write(f, text)


def parse_r(path):
    ids, kind = {}, None
    for line in read(path).splitlines():
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.search(r'static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+);', line)
        if m and kind not in ('attr', 'styleable'):
            ids[(kind, m.group(1))] = int(m.group(2), 16)
    return ids


def gen(r_java, app_res, aar_root, out):
    all_ids, app_ids, names = set(), set(), {}
    for f in glob.glob(os.path.join(app_res, '*', '*.xml')):
        app_ids.update(re.findall(r'@\+id/(\w+)', read(f)))
    for f in glob.glob(os.path.join(aar_root, '*', 'res', '*', '*.xml')):
        all_ids.update(re.findall(r'@\+id/(\w+)', read(f)))
    for f in glob.glob(os.path.join(app_res, '*', '*')):
        folder = os.path.basename(os.path.dirname(f)).split('-')[0]
        if folder == 'values':
            for tag, name in re.findall(r'<([\w-]+) name="([^"]+)"', read(f)):
                if tag in VALUE_TAGS:
                    names[(VALUE_TAGS[tag], name.replace('.', '_'))] = name
        else:
            name = os.path.basename(f).split('.')[0]
            names[(folder, name)] = name
    for name in app_ids:
        names[('id', name)] = name
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    lines += ['    <item type="id" name="%s"/>' % n for n in sorted(all_ids | app_ids)]
    lines += ['    <attr name="android_lStar" format="float"/>', '</resources>', '']
    write(os.path.join(out, 'ids.xml'), '\n'.join(lines))
    lines = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
    for (kind, field), value in sorted(parse_r(r_java).items()):
        if (kind, field) in names:
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>'
                         % (kind, names[(kind, field)], value))
    lines += ['</resources>', '']
    write(os.path.join(out, 'public.xml'), '\n'.join(lines))


def check(r_java, aapt_r):
    given, made = parse_r(r_java), parse_r(aapt_r)
    bad = ['%s.%s: R.java 0x%08x, aapt 0x%08x' % (k[0], k[1], v, made[k])
           for k, v in sorted(given.items()) if k in made and made[k] != v]
    for line in bad:
        print('R.java id drift: ' + line)
    print('R.java ids checked: %d of %d' % (sum(k in made for k in given), len(given)))
    sys.exit(1 if bad else 0)


if __name__ == '__main__':
    {'mend': mend, 'gen': gen, 'check': check}[sys.argv[1]](*sys.argv[2:])
