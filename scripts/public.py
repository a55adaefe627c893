#!/usr/bin/env python3
"""Writes res/values/public.xml: one <public> line for each entry of the checked-in R.java
that a resource exists for, so that aapt gives it R.java's id. Attrs and styleables are left out
(aapt 1 takes attrs only at type 0x01)."""
import glob, os, re, sys

r_java, res = sys.argv[1], sys.argv[2]
out = os.path.join(res, 'values', 'public.xml')
src = open(r_java, encoding='utf-8').read()

r = {}
for m in re.finditer(r'class (\w+) \{(.*?)\n    \}', src, re.S):
    r[m.group(1)] = re.findall(r'public static int (\w+) = (\d+);', m.group(2))

def files(kind):
    names = set()
    for d in glob.glob(os.path.join(res, kind + '*')):
        for f in os.listdir(d):
            names.add(f.split('.')[0])
    return names

values, ids = {}, set()
for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
    if f == out:
        continue
    text = open(f, encoding='utf-8').read()
    for kind, name in re.findall(r'<(color|string|style|dimen|array|string-array|integer)\s+name="([^"]+)"', text):
        values.setdefault(kind, set()).add(name.replace('.', '_'))
    ids.update(re.findall(r'<item\s+type="id"\s+name="([^"]+)"', text))
    for name, kind in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text):
        values.setdefault(kind, set()).add(name)
for f in glob.glob(os.path.join(res, '*', '*.xml')):
    if os.path.basename(os.path.dirname(f)).startswith(('layout', 'menu', 'xml', 'drawable')):
        ids.update(re.findall(r'@\+id/(\w+)', open(f, encoding='utf-8').read()))

lines = []
for kind, entries in r.items():
    if kind in ('attr', 'styleable'):
        continue
    have = ids if kind == 'id' else values.get(kind, set()) if kind in ('color', 'string', 'style') else files(kind) | values.get(kind, set())
    for name, value in entries:
        if name in have:
            xml_name = name.replace('_', '.') if kind == 'style' else name
            if kind == 'id':  # aapt 1 checks <public> ids before it reads the layouts' @+id
                lines.append('    <item type="id" name="%s"/>' % name)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, xml_name, int(value)))

text = '<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by scripts/public.py from R.java at each build. -->\n<resources>\n' + '\n'.join(lines) + '\n</resources>\n'
os.makedirs(os.path.dirname(out), exist_ok=True)
if not os.path.exists(out) or open(out, encoding='utf-8').read() != text:
    open(out, 'w', encoding='utf-8').write(text)
