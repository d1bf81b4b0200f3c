#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: pins each resource that the code's Ids classes
name by value (0x7F.. fields) and that a resource defines, so R and those classes agree.
Anim (0x7F01) and attr (0x7F04) ids are left to aapt; their callers use R.anim / R.attr.
Usage: public.py <ids.xml of every @+id> <res dir>..."""
import re, sys, pathlib

TYPES = {0x03: "array", 0x06: "color", 0x07: "dimen", 0x08: "drawable", 0x0a: "id",
         0x0d: "layout", 0x10: "plurals", 0x12: "string", 0x13: "style"}
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "plurals": "plurals"}
root = pathlib.Path(__file__).resolve().parent.parent
defined = set()
for name in re.findall(r'name="([^"]+)"', open(sys.argv[1]).read()):
    defined.add(("id", name))
for res in map(pathlib.Path, sys.argv[2:]):
    for f in res.glob("*/*"):
        kind = f.parent.name.split("-")[0]
        if kind == "values":
            text = f.read_text(encoding="utf-8", errors="replace")
            for tag, name in re.findall(r'<([a-z-]+)\s+name="([^"]+)"', text):
                if tag in VALUE_TAGS:
                    defined.add((VALUE_TAGS[tag], name))
            for typ, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                defined.add((typ, name))
        else:
            defined.add((kind, f.name.split(".")[0]))
pins, used = {}, {}
for src in sorted((root / "src/main/java").rglob("*.java")):
    text = re.sub(r'/\*.*?\*/|//[^\n]*', '', src.read_text(encoding="utf-8"), flags=re.S)
    # one declaration may name several fields: int a = 1, b = 2;
    decls = re.findall(r'public static (?:final )?int\s+([^;{}()]+);', text)
    for name, value in (p for d in decls for p in re.findall(r'(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*(?:,|$)', d)):
        value = int(value, 0)
        typ = TYPES.get((value >> 16) & 0xff) if value >> 24 == 0x7f else None
        if typ and (typ, name) in defined and (typ, name) not in pins and value not in used:
            pins[(typ, name)] = value
            used[value] = name
out = ['<?xml version="1.0" encoding="utf-8"?>', "<!-- written by build/public.py -->", "<resources>"]
out += ['    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v) for (t, n), v in sorted(pins.items(), key=lambda p: p[1])]
out.append("</resources>")
(root / "src/main/res/values/public.xml").write_text("\n".join(out) + "\n")
