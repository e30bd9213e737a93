/*
 * Holds one dialogue page parsed from a comma-separated resource string whose fields are, in
 * order: left, center and right avatar indexes, balloon position, alignment and text.
 */
package re.main.libraly.info;

import re.main.libraly.util.RE_UtilMethod;

/**
 * メンタアバター文書クラス
 *
 */
public class RE_HelpText {

	public int m2_ment_l_id;
	public int m2_ment_c_id;
	public int m2_ment_r_id;
	public int m2_location;
	public String m2_gravity;
	public String m2_text;

	/**
	 * コンストラクタ
	 */
	public RE_HelpText() {
		init();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param data
	 *            リソースから渡されたデータ
	 */
	public RE_HelpText(String data) {
		init();
		setStringData(data);
	}

	private void init() {
		m2_ment_l_id = 0; // イメージリソースID 0はNULL
		m2_ment_c_id = 0; // イメージリソースID 0はNULL
		m2_ment_r_id = 0; // イメージリソースID 0はNULL
		m2_location = 0; // 0は左側
		m2_gravity = ""; // 左寄せか中寄せか
		m2_text = ""; // Resourceからの文章
	}

	public void setStringData(String data) {
		// Limit -1 keeps trailing empty fields; missing fields keep the init defaults, and text
		// containing a comma is cut there because only buf[5] is kept.
		String[] buf = data.split(",", -1);
		if (buf.length > 0)
			m2_ment_l_id = RE_UtilMethod.atoi(buf[0]);
		if (buf.length > 1)
			m2_ment_c_id = RE_UtilMethod.atoi(buf[1]);
		if (buf.length > 2)
			m2_ment_r_id = RE_UtilMethod.atoi(buf[2]);
		if (buf.length > 3)
			m2_location = RE_UtilMethod.atoi(buf[3]);
		if (buf.length > 4)
			m2_gravity = buf[4]; // CENTERなら中央寄せ
		if (buf.length > 5)
			m2_text = buf[5];
	}
}
