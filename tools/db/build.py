#!/usr/bin/env python3
"""Builds src/main/assets/bible_amp.sqlite from schema.sql and data.sql.

Run from anywhere: python3 tools/db/build.py
"""
import os
import sqlite3
import unicodedata

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', '..', 'src', 'main', 'assets', 'bible_amp.sqlite')


def ascii_fold(text):
    # the same as TextDBService.getNormalizeWord: NFD, then drop what is not ASCII
    if text is None:
        return None
    return unicodedata.normalize('NFD', text).encode('ascii', 'ignore').decode('ascii')


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.create_function('ascii_fold', 1, ascii_fold)
    for name in ('schema.sql', 'data.sql'):
        with open(os.path.join(HERE, name), encoding='utf-8') as f:
            db.executescript(f.read())
    db.executescript('''
        UPDATE chapters SET ntitle = ascii_fold(title);
        UPDATE texts SET ntext = ascii_fold(text),
            rank = (SELECT COUNT(*) FROM texts t WHERE t.chapter_id = texts.chapter_id
                    AND t.chapter_num = texts.chapter_num AND t._id <= texts._id),
            position = CASE head WHEN 0 THEN
                (SELECT COUNT(*) FROM texts t WHERE t.chapter_id = texts.chapter_id
                 AND t.chapter_num = texts.chapter_num AND t.head = 0 AND t._id <= texts._id)
                ELSE 0 END;
    ''')
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    main()
