/*
 * Compound input in which the user either types into an EditText or picks from a Spinner. Two
 * image buttons switch which area shows, and an optional checkbox shows or hides the whole input.
 * The visible field holds the mode, true for the spinner and false for text, and setVisible,
 * getText and the buttons all go through it. A spinner pick is also copied into the EditText. When
 * the view is built from XML, re_InputParts attributes set the initial checkbox, mode, labels,
 * hint and button visibility, and only then is the comma filter installed.
 */
package re.main.libraly.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import re.main.libraly.R;

public class RE_IPT_TextEditButton extends LinearLayout {

	private ImageButton btnText;			//テキストボタン
	private ImageButton	btnSpin;			//スウィッチボタン
	private ViewGroup	areaText;			//エリアテキスト
	private ViewGroup	areaSpin;			//エリアスピン
	private EditText	text;				//テキスト
	private Spinner		spin;				//スピナー
	private TextView	sText;				//関数テキストの位置
	private TextView	eText;
	
	private CheckBox	box;				//チェック機能
	private ViewGroup	boxAll;				//入力欄
	
	/**
	 * true means spinner mode; setVisible reads this field rather than its argument, so assign it
	 * first.
	 */
	private boolean		visible;			//表示してるもの
	
	public RE_IPT_TextEditButton(Context context) {
		super(context);
		init(null);
	}
	public RE_IPT_TextEditButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}

	public void init(AttributeSet attrs){
		// 内部レイアウトの設定のコード
		Context context = getContext();

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// レイアウトファイルを使う
		inflater.inflate(R.layout.re_pt_text_edit_button, this);
		
		//アイテムの取得
		btnText = (ImageButton)findViewById(R.id.ipt1_btn_edit);
		btnSpin	= (ImageButton)findViewById(R.id.ipt1_btn_spin);
		areaText = (ViewGroup)findViewById(R.id.ipt1_area_edit);
		areaSpin = (ViewGroup)findViewById(R.id.ipt1_area_spin);
		text	= (EditText)findViewById(R.id.ipt1_edit);
		spin	= (Spinner)findViewById(R.id.ipt1_spin);
		sText	= (TextView)findViewById(R.id.ipt1_text_1);
		eText	= (TextView)findViewById(R.id.ipt1_text_2);
		box		= (CheckBox)findViewById(R.id.ipt1_cehckbox);
		boxAll	= (ViewGroup)findViewById(R.id.ipt1_boxall);
		
		//ボタン設定
		setOnClick();
		
		//各種設定
		setCheck(false);
		// Runs after setOnClick, so checking the box fires the listener and makes boxAll visible.
		setBoxCheck(true);
		visible = false;
		setVisible(visible);
		
		//属性ある場合
		if(attrs != null){
			//カスタムからセット
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.re_InputParts);
			
			//テキスト
			boolean		check	= typedArray.getBoolean(R.styleable.re_InputParts_check, false);
			// first_disp sets the checkbox state and first_type sets the mode, which is spinner
			// when true.
			boolean		first	= typedArray.getBoolean(R.styleable.re_InputParts_first_disp, true);
			boolean		type	= typedArray.getBoolean(R.styleable.re_InputParts_first_type, false);
			String		text1	= typedArray.getString(R.styleable.re_InputParts_text1);
			String		text2	= typedArray.getString(R.styleable.re_InputParts_text2);
			String		textC	= typedArray.getString(R.styleable.re_InputParts_check_text);
			// When false, hideButton removes both switch buttons; true leaves them shown.
			boolean		btn		= typedArray.getBoolean(R.styleable.re_InputParts_hide_button, true);
			
			// ヒント
			String		hint	= typedArray.getString(R.styleable.re_InputParts_hint);
			
			setCheck(check);
			visible = type;
			setVisible(visible);
			setBoxCheck(first);
			sText.setText(text1);
			eText.setText(text2);
			box.setText(textC);
			hideButton(btn);
			text.setHint(hint);
			
			// setFilters replaces any existing filters, and views built without attributes get no
			// comma filter.
			text.setFilters(new InputFilter[]{new RE_CommaFilter()});
	
	
			typedArray.recycle();
		}
	}
	
	/**
	 * ボタン設定
	 */
	private void setOnClick(){
		//チェックの中身
		box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if(!isChecked){
					// GONE rather than INVISIBLE, so the input rows take no space while the box is
					// unchecked.
					boxAll.setVisibility(View.GONE);				
				}
				else{
					boxAll.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// テキストボタン
		btnText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				visible = false;
				setVisible(visible);

				text.requestFocus();
			}
		});

		// スウィッチボタン
		btnSpin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				visible = true;
				setVisible(visible);
			}
		});
		
		//スピン
		spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Spinner spinner = (Spinner)parent;
				String item = (String)spinner.getSelectedItem();
				
				// Keeps the text field in step with the spinner, so switching back to text shows
				// the last pick.
				text.setText(item);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}			
		});
	}
	
	/**
	 * テキストとスピンの表示
	 * @param on
	 */
	private void setVisible(boolean on){
		if(visible){
			areaText.setVisibility(View.GONE);
			areaSpin.setVisibility(View.VISIBLE);
		}
		else{
			areaText.setVisibility(View.VISIBLE);
			areaSpin.setVisibility(View.GONE);			
		}
	}
	
	/**
	 * ボタンの非表示表示
	 * @param hide
	 */
	private void hideButton(boolean hide){
		// Only hides; nothing here shows the buttons again.
		if(!hide){
			btnText.setVisibility(View.GONE);
			btnSpin.setVisibility(View.GONE);
		}		
	}

	/**
	 * エントリーを求める
	 * @param id
	 */
	public void setEntries(int id){
		Context context = getContext();
		//取得成功
		String[]data = context.getResources().getStringArray(id);
		setEntries(data);
	}
	
	/**
	 * エントリーを求める
	 * @param buf
	 */
	public void setEntries(String[] buf){
		Context context = getContext();
		
		ArrayAdapter<String> adapter= new ArrayAdapter<String>(
				context,android.R.layout.simple_spinner_item , buf);
		
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);		
		spin.setAdapter(adapter);		
	}

	/**
	 * チェック機能追加
	 * @param set
	 */
	public void setCheck(boolean set){
		if(set){
			box.setVisibility(View.VISIBLE);				
		}
		else{
			box.setVisibility(View.GONE);				
		}
	}
	
	/**
	 * チェックボックスをセットする。
	 * @param set
	 */
	private void setBoxCheck(boolean set){
		box.setChecked(set);
	}
	
	
	/**
	 * テキストを得る
	 * 
	 * @return
	 */
	public String getText(){
		String ret = "";
		
		if(box.isChecked()){
			if(visible){
				// With no adapter or no selection, getSelectedItem gives null and toString throws
				// NullPointerException.
				ret = spin.getSelectedItem().toString();
			}
			else{
				ret = text.getText().toString();
			}
		}
		
		return ret;
	}
	
	/**
	 * スピンの位置を得る
	 * @return
	 */
	public int getSpinNo(){
		// ArrayAdapter returns the position as the item id, so this is the selected index.
		return (int)spin.getSelectedItemId();
	}
	
	/**
	 * 入力チェック
	 * @return
	 */
	public boolean check(){
		boolean ret = true;
		
		// An unchecked box also yields "", so it fails this check.
		if(getText().equals("")){
			ret = false;
		}
		
		return ret;
	}

	/**
	 * テキストをセットする。
	 * @param txt
	 */
	public void setText(String txt){
		// An empty string changes nothing, leaving the mode and checkbox as they were.
		if(!txt.equals("")){
			text.setText(txt);
			// Checking the box also makes boxAll visible through the listener.
			box.setChecked(true);
			visible = false;
			setVisible(visible);
		}
	}
	
	/**
	 * スピンをセットする。
	 * @param no
	 */
	public void setSipnNo(int no){
		// A negative number leaves the selection, checkbox and mode unchanged.
		if(no >= 0){
			spin.setSelection(no);
			box.setChecked(true);
			visible = true;
			setVisible(visible);
		}
	}

}
