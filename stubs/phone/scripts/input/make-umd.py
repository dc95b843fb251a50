#!/usr/bin/env python3
"""Writes the two UMD inputs of reader-umd.txt in the layout the app's parser (changdulib.parser.umd.UmdBook) reads:
the signature 89 9B 9A DE, '#' fields (type: little-endian short, flag, length incl. the 5 header bytes), and '$'
blocks (id, length incl. 9 header bytes). tide.umd: text in two chapters (offsets, titles, deflated UTF-16LE text);
album.umd: a comic of the two pictures in album/. Run from this folder."""
import struct, zlib

MAGIC = b'\x89\x9b\x9a\xde'

def field(kind, flag, data):
    return b'#' + struct.pack('<hBB', kind, flag, len(data) + 5) + data

def block(ident, data):
    return b'$' + struct.pack('<ii', ident, len(data) + 9) + data

def utf16(text):
    return text.encode('utf-16-le')

def text_umd(path, title, chapters):
    content = b''
    offsets = []
    for name, body in chapters:
        offsets.append(len(content))
        content += utf16(name + '\u2029' + body + '\u2029')
    out = MAGIC + field(1, 0, b'\x01\x01\x00') + field(2, 0, utf16('tide')) + field(6, 0, utf16(title))
    out += field(131, 1, struct.pack('<i', 3001)) + block(3001, b''.join(struct.pack('<i', o) for o in offsets))
    names = b''.join(bytes([len(utf16(n))]) + utf16(n) for n, _ in chapters)
    out += field(132, 1, struct.pack('<i', 3002)) + block(3002, names)
    # the parser inflates a block into four times its size: text is cut into pieces that fit
    for i in range(0, len(content), 1024):
        piece = content[i:i + 1024]
        packed = zlib.compress(piece, 9)
        out += block(4000 + i, packed if len(piece) <= 4 * len(packed) else zlib.compress(piece, 0))
    open(path, 'wb').write(out + field(12, 1, struct.pack('<i', len(out) + 9)))

def comic_umd(path, title, pictures):
    out = MAGIC + field(1, 0, b'\x02\x01\x00') + field(2, 0, utf16('album')) + field(6, 0, utf16(title))
    out += b'#' + struct.pack('<hBB', 14, 0, 6) + b'\x01'
    for i, picture in enumerate(pictures):
        out += block(5000 + i, open(picture, 'rb').read())
    open(path, 'wb').write(out + field(12, 1, struct.pack('<i', len(out) + 9)))

text_umd('tide.umd', 'Tide', [
    ('1 Low Water', 'The sea went out past the rocks and left the harbour mud shining. ' * 6),
    ('2 High Water', 'By evening the water came back over the mud and lifted the boats again. ' * 6)])
comic_umd('album.umd', 'Album', ['album/page1.png', 'album/page2.png'])
