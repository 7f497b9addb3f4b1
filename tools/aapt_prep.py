#!/usr/bin/env python3
"""Build step: makes the exploded AARs' res readable by Debian's aapt v1 (called from pom.xml).
aapt2's <macro> values are inlined where @macro/name is used, then the macro elements are dropped; folders for
API 30 and up (newer than Debian's framework-res) are dropped; ids referenced before their @+id get a @+id."""
import os, re, shutil, sys

root = sys.argv[1]
for aar in os.listdir(root):
    res = os.path.join(root, aar, 'res')
    if not os.path.isdir(res):
        continue
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)$', d)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(res, d))
    for d, _, fs in os.walk(res):
        if os.path.basename(d).startswith('layout'):
            for f in fs:
                path = os.path.join(d, f)
                with open(path, encoding='utf-8') as fh:
                    text = fh.read()
                if '"@id/' in text:
                    with open(path, 'w', encoding='utf-8') as fh:
                        fh.write(text.replace('"@id/', '"@+id/'))
    files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
    macros = {}
    for path in files:
        with open(path, encoding='utf-8') as f:
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                macros[name] = value
    if not macros:
        continue
    for path in files:
        with open(path, encoding='utf-8') as f:
            text = f.read()
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        for _ in range(3):
            new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], new)
        if new != text:
            with open(path, 'w', encoding='utf-8') as f:
                f.write(new)
