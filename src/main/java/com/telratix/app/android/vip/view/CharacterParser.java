/*
 * Turns Chinese text into lowercase, toneless pinyin with no separators, using one shared pinyin4j
 * format. Known multi-reading city names are replaced with fixed spellings first. Each remaining
 * character then gets its first pinyin4j reading, or stays unchanged when it has none.
 */
package com.telratix.app.android.vip.view;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Chinese-to-pinyin converter (CityListActivity) over pinyin4j, taking each character's first
 * reading; city names whose first reading is wrong are listed in WORDS.
 */
public class CharacterParser {

	// 多音字城市名
	private static final String[][] WORDS = { { "重庆", "chongqing" },
			{ "长沙", "changsha" }, { "长春", "changchun" }, { "厦门", "xiamen" } };

	/**
	 * Lazily created in getInstance; the format is configured once in the constructor and reused
	 * on every call.
	 */
	private static CharacterParser instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		// Lowercase letters, no tone numbers, and ü written as v.
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/** 整段文字转小写拼音, 不加分隔; 非汉字原样保留 */
	public String getSelling(String chs) {
		for (String[] w : WORDS) {
			// The whole-word replacements run before the per-character pass, so those names are
			// already Latin letters. For example, 重庆市 becomes chongqing followed by the pinyin of
			// 市.
			chs = chs.replace(w[0], w[1]);
		}
		StringBuilder sb = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] py = null;
			try {
				// pinyin4j returns null for characters it has no reading for. An exception is
				// swallowed and also leaves py null, so in both cases the character is copied as
				// is.
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
			}
			// Only py[0] is used, which makes the result depend on pinyin4j's order of readings.
			sb.append(py == null || py.length == 0 ? String.valueOf(c) : py[0]);
		}
		return sb.toString();
	}
}
