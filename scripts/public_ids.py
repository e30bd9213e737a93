#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml into the folder given, so that aapt gives every
resource that src/main/res defines the id that src/main/java/re/main/R.java holds."""
import glob, os, re, sys
import xml.etree.ElementTree as ET

RES = 'src/main/res'
out = os.path.join(sys.argv[1], 'values')
os.makedirs(out, exist_ok=True)

# type -> name -> id, from the committed R class
ids, kind = {}, None
for line in open('src/main/java/re/main/R.java', encoding='utf-8'):
	m = re.match(r'\s*public static final class (\w+)', line)
	if m:
		kind = m.group(1)
	m = re.match(r'\s*public static final int (\w+)\s*=\s*(0x[0-9a-f]+);', line)
	if m and kind != 'styleable':
		ids.setdefault(kind, {})[m.group(1)] = m.group(2)

VALUE_TYPES = {'string-array': 'array', 'declare-styleable': None, 'item': None}
defined, at_ids = set(), set()
for path in glob.glob(RES + '/*/*'):
	folder = os.path.basename(os.path.dirname(path)).split('-')[0]
	name = os.path.splitext(os.path.basename(path))[0]
	if folder != 'values':
		defined.add((folder, name))
	if not path.endswith('.xml'):
		continue
	text = open(path, encoding='utf-8').read()
	at_ids.update(re.findall(r'@\+id/(\w+)', text))
	if folder == 'values':
		for el in ET.fromstring(text):
			kind = VALUE_TYPES.get(el.tag, el.tag)
			if el.tag == 'declare-styleable':
				defined.update(('attr', a.get('name')) for a in el)
			elif el.tag == 'item':
				defined.add((el.get('type'), el.get('name')))
			else:
				defined.add((kind, el.get('name')))
defined.update(('id', i) for i in at_ids)

with open(os.path.join(out, 'public.xml'), 'w', encoding='utf-8') as f:
	f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for kind, name in sorted(defined):
		rid = ids.get(kind, {}).get(name.replace('.', '_'))
		if rid:
			f.write('\t<public type="%s" name="%s" id="%s"/>\n' % (kind, name, rid))
	f.write('</resources>\n')
with open(os.path.join(out, 'ids.xml'), 'w', encoding='utf-8') as f:
	f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
	for name in sorted(at_ids):
		f.write('\t<item type="id" name="%s"/>\n' % name)
	f.write('</resources>\n')
