/*
 * Mutable record for one list entry: drawable ids, name, text, category, item number, display
 * flag, hidden flag and newImg. The no-argument constructor fills placeholders via init; the other
 * assigns all nine fields through setData, which can also refill an existing entry.
 */
package re.main.libraly.abata;

import re.main.libraly.R;

public class RE_ListObj {

    public int imgId;
    public int frameId;
    public String name;
    public String txt;
    public int ctg;
    public int no;
    public boolean disp;
    public boolean question;
    public int newImg;
    
    public RE_ListObj() {
    	init();
    }
    public RE_ListObj( int _img, int _frame, String _name, String _txt, int _ctg, int _no, boolean _disp, boolean _question, int _newImg ) {
    	setData( _img, _frame, _name, _txt, _ctg, _no, _disp, _question, _newImg);
    }
    
    /**
     * Defaults: placeholder image, closed frame, empty strings, zeros, both flags false, newImg 4.
     */
    private void init() {
		imgId = R.drawable.re_no_image;
		frameId = R.drawable.re_frame_close;
		name = "";
		txt = "";
		ctg = 0;
		no = 0;
		disp = false;
		question = false;
		newImg = 4;
    }
    public void setData( int _img, int _frame, String _name, String _txt, int _ctg, int _no, boolean _disp, boolean _question, int _newImg) {
		imgId = _img;
		frameId = _frame;
		name = _name;
		txt = _txt;
		ctg = _ctg;
		no = _no;
		disp = _disp;
		question = _question;
		newImg = _newImg;
    }

    public void setDisp(boolean _disp ) {
		disp = _disp;
    }
    public void setQuestion(boolean _question ) {
		question = _question;
    }
}
