/*
 * Converts text to lowercase, toneless pinyin through one lazily built ICU transliterator.
 */
package com.quabenix.andr.sort;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（小写、不带声调、不分隔），ASCII字符原样保留
 */
public class CharacterParser {
	private static CharacterParser instance;
	private Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

	private CharacterParser() {
	}

	public static CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			String ch = chs.substring(i, i + 1);
			// ASCII passes through unchanged; anything else goes through the transliterator one
			// char at a time, so "a中" gives "azhong".
			if (ch.charAt(0) < 128) {
				buffer.append(ch);
			} else {
				buffer.append(transliterator.transliterate(ch).trim());
			}
		}
		return buffer.toString();
	}
}
