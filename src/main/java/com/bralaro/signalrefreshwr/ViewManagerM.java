/*
 * Builds and drives an activity's main screen, which has three rows of text and image views. The
 * constructor inflates the layout, looks up the views, and sets their fonts, alignment and
 * placeholder text. It also tags five image views so that one touch listener can tell them apart.
 * Each touch goes through onTouch, which records the view and hides the keyboard, then hands the
 * event to a gesture detector. Its onDown branches on the tag either to raise one of three request
 * flags, which callers poll and reset, or to open a system settings screen.
 */
package com.bralaro.signalrefreshwr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ViewManagerM implements View.OnTouchListener {
	private Context _context;
	private Activity _activity;
	private ProgressDialog _progressDialog;
	private GestureDetector _gestureDetector;
	/**
	 * Raised by a press on the view tagged 30 and stays true until a caller clears it with
	 * setClickButton(false); the two flags below work the same way for tags 10 and 20.
	 */
	boolean _btnFlg = false;
	boolean _g3Flg = false;
	boolean _wifiFlg = false;
	/**
	 * The view from the latest onTouch call; onDown has no view argument, so it reads the tag from
	 * here.
	 */
	private View _view;

	private final GestureDetector.SimpleOnGestureListener simpleOnGestureListener	= new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {

			// Unboxes the Integer given to setTag in the constructor; every view registered with
			// this listener gets one there, so the cast holds for them.
			int tag = (Integer) _view.getTag();

			// Plays on every press, even one whose tag matches no case below.
			SoundCommand.PlayEffect(0, 1);
			
			// Tags 10, 20 and 30 only set flags for a caller to poll; 40 and 50 start settings
			// activities; any other tag just plays the sound.
			switch (tag) {
			case 10:
				{
					setG3Button(true);
				}
				break;
			case 20:
				{
					setWifiButton(true);
				}
				break;
			case 30:
				{
					setClickButton(true);
				}
				break;
			case 40:
				{
					CommonCommand.ViewToast(_context, "Mobile Network Setting", Toast.LENGTH_SHORT);

					// Tries the implicit roaming settings action first; any exception from
					// startActivity moves on to the explicit component below.
					try {
						Intent i = new Intent();
						i.setAction(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
						_context.startActivity(i);
					}
					catch (Exception ex) {
						// fall back to the phone app's settings screen
						try {
							Intent intent = new Intent(android.provider.Settings.ACTION_DATA_ROAMING_SETTINGS);
							intent.addCategory(Intent.CATEGORY_LAUNCHER);
							ComponentName cn = new ComponentName("com.android.phone","com.android.phone.Settings");        
							intent.setComponent(cn);
							// NEW_TASK lets this start succeed from any kind of Context.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							_context.startActivity(intent);
						}   
						catch (Exception cx) {
							// no settings screen available; ignore
						}
					}
				}
				break;
			case 50:
				{
					CommonCommand.ViewToast(_context, "WiFi AccessPoint Selecting", Toast.LENGTH_SHORT);

					try {
						Intent i = new Intent();
						i.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
						_context.startActivity(i);
					}
					catch (Exception ex) {
						// no settings screen available; ignore
					}
				}
				break;
			}

			// Returning true tells the detector the gesture is claimed, and onTouch passes this
			// value back so the touched view consumes the event.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent event1, MotionEvent event2,
				float velocityX, float velocityY) {

			// Keeps the default fling handling, which does nothing and returns false.
			return super.onFling(event1, event2, velocityX, velocityY);
		}
	};

    TextView  txt_TopImg;
    TextView  txt_TopPos;
    TextView  txt_TopMin;
    
    TextView  txt_CenImg;
    TextView  txt_Center;
    TextView  txt_CenMin;

    TextView  txt_BotImg;
    TextView  txt_Bottom;
    TextView  txt_BotMin;

    
    ImageView img_TopPos;
    ImageView img_TopMin;
    
    ImageView img_Center;
    ImageView img_CenMin;

    ImageView img_CenBot;

    ImageView img_Bottom;
    ImageView img_BotMin;

    /**
     * The context must be an Activity or the cast fails; setContentView has to run before the
     * findViewById calls, or they find nothing and return null.
     */
    public ViewManagerM(Context context){
		_context = context;
		_activity = (Activity) context;

		_activity.setContentView(R.layout.activity_main);

		// The listener field is initialised before the constructor body runs, so the detector gets
		// a non-null listener.
		_gestureDetector = new GestureDetector(_context, simpleOnGestureListener);
		
        txt_TopImg = (TextView) _activity.findViewById(R.id.TopImg_text);
        txt_TopPos = (TextView) _activity.findViewById(R.id.TopPos_text);
        txt_TopMin = (TextView) _activity.findViewById(R.id.TopMin_text);

        txt_CenImg = (TextView) _activity.findViewById(R.id.CenImg_text);
        txt_Center = (TextView) _activity.findViewById(R.id.Center_text);
        txt_CenMin = (TextView) _activity.findViewById(R.id.CenMin_text);

        txt_BotImg = (TextView) _activity.findViewById(R.id.BotImg_text);
        txt_Bottom = (TextView) _activity.findViewById(R.id.Bottom_text);
        txt_BotMin = (TextView) _activity.findViewById(R.id.BotMin_text);

        img_TopPos = (ImageView) _activity.findViewById(R.id.TopPos_image );
        img_TopMin = (ImageView) _activity.findViewById(R.id.TopMin_image );

        img_Center = (ImageView) _activity.findViewById(R.id.Center_image);
        img_CenMin = (ImageView) _activity.findViewById(R.id.CenMin_image);

        img_CenBot = (ImageView) _activity.findViewById(R.id.CenBot_image );

        img_Bottom = (ImageView) _activity.findViewById(R.id.Bottom_image);
        img_BotMin = (ImageView) _activity.findViewById(R.id.BotMin_image);

        // Each createFromAsset call loads the font file from assets again, so the three 7bar views
        // get separate Typeface objects.
        txt_TopPos.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "7bar.ttf"));
        txt_Center.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "7bar.ttf"));

        txt_BotImg.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "plok.ttf"));
        txt_Bottom.setTypeface(Typeface.createFromAsset(_activity.getAssets(), "7bar.ttf"));

        txt_TopImg.setGravity(Gravity.CENTER);
        txt_TopPos.setGravity(Gravity.RIGHT);
        txt_TopMin.setGravity(Gravity.RIGHT);

        txt_CenImg.setGravity(Gravity.CENTER);
        txt_Center.setGravity(Gravity.RIGHT);
        txt_CenMin.setGravity(Gravity.RIGHT);

        txt_BotImg.setGravity(Gravity.CENTER);
        txt_Bottom.setGravity(Gravity.RIGHT);
        txt_BotMin.setGravity(Gravity.RIGHT);

        // The same dash placeholder that formatNetworkText returns for an out-of-range reading.
        setTopPosText("---.--");
        setCenterText("---.--");
        setBottomText("---.--");

        setTopMinText("(dBm or asu)");
        setCenMinText("(dBm)");
        setBotMinText("to Google DNS (ms)");
        
        setTopImgText("ACTIVE : \"\"");
        setCenImgText("SSID : \"\"");

        // These tag numbers must match the case labels in onDown; change both together.
        img_TopMin.setTag(10);
        img_TopMin.setOnTouchListener(this);

        img_CenMin.setTag(20);
        img_CenMin.setOnTouchListener(this);
        
        img_CenBot.setTag(50);
        img_CenBot.setOnTouchListener(this);

        img_Bottom.setTag(30);
        img_Bottom.setOnTouchListener(this);

        img_BotMin.setTag(40);
        img_BotMin.setOnTouchListener(this);
    
    }

    // number setting
    public void setTopPosText(String thisTime) {
        txt_TopPos.setText(thisTime);
    }
    public void setCenterText(String thisTime) {
        txt_Center.setText(thisTime);
    }

    public void setBottomText(String thisTime) {
        txt_Bottom.setText(thisTime);
    }

    
    // parts setting
    public void setTopMinText(String thisTime) {
        txt_TopMin.setText(thisTime);
    }
    public void setCenMinText(String thisTime) {
    	txt_CenMin.setText(thisTime);
    }

    public void setBotMinText(String thisTime) {
        txt_BotMin.setText(thisTime);
    }

    // array setting
    public void setTopImgText(String thisImg) {
        txt_TopImg.setText(thisImg);
    }

    public void setCenImgText(String thisImg) {
        txt_CenImg.setText(thisImg);
    }

    public void setBotImgText(String thisImg) {
        txt_BotImg.setText(thisImg);
    }

    public void setTopPosColor(int alp, int red, int green, int blue) {
        txt_TopPos.setTextColor(Color.argb(alp, red, green, blue));
    }

    public void setCenterColor(int alp, int red, int green, int blue) {
        txt_Center.setTextColor(Color.argb(alp, red, green, blue));
    }

    public void setBottomColor(int alp, int red, int green, int blue) {
       txt_Bottom.setTextColor(Color.argb(alp, red, green, blue));
    }

    public boolean getClickButton() {
    	return _btnFlg;
    }
    
    public void setClickButton(boolean flg) {
    	_btnFlg = flg;
    }
    
    public boolean getG3Button() {
    	return _g3Flg;
    }
    
    public void setG3Button(boolean flg) {
    	_g3Flg = flg;
    }
    
    public boolean getWifiButton() {
    	return _wifiFlg;
    }
    
    public void setWifiButton(boolean flg) {
    	_wifiFlg = flg;
    }
    
    
    /**
     * Dividing by 1.0f leaves the value unchanged. Readings at or below -100 get one decimal, so
     * -105 becomes "-105.0", while -85.5 becomes "-85.50"; the default locale chooses the decimal
     * separator.
     */
    public String formatTelephoneText(float thisTime) {

    	float   thisTimeF = 0.0f;
    	String  valueFmt = "";

    	thisTimeF += (thisTime/1.0f);

		if(thisTime <= -100) {
	        valueFmt = String.format("%.1f", thisTimeF);
		}else {
	        valueFmt = String.format("%.2f", thisTimeF);
		}
        return valueFmt;
    }

    public String formatNetworkText(Long thisTime) {

    	float    thisTimeF = 0.0f;
    	String   valueFmt = "";

    	// The Long is unboxed and divided by one million, so 25340000 gives 25.34 and "25.34"; a
    	// null argument would throw here.
    	thisTimeF += (thisTime/1000000.0f);

    	// Clamps large values, so 1500000000 (1500.0) becomes 999.99 and then maps to the
    	// placeholder below.
    	if(thisTimeF > 999.99) {
    		thisTimeF = (999.99f);
    	} 
    	
        valueFmt = String.format("%.2f", thisTimeF);
        
        // Both strings are formatted with the same default locale, so a reading of exactly 999.99
        // or any clamped one compares equal and shows "---.--".
        int cmpRes = valueFmt.compareTo(String.format("%.2f", 999.99f));
        if(cmpRes == 0) {
        	valueFmt = "---.--";
        }

        return valueFmt;
    }

    public void setTelephoneText(String thisTimeS) {
        // Concatenating with "" writes a null argument as the text "null" rather than failing.
        txt_TopPos.setText("" + thisTimeS);
    }

    public void setWifiText(String thisTimeS) {
        txt_Center.setText("" + thisTimeS);
    }

    public void setNetworkText(String thisTimeS) {
    	CommonCommand.OutputLog("DebugTrace", "DebugTrace(setNetworkText)");
        txt_Bottom.setText("" + thisTimeS);
    }

    public void setG3Image(boolean mobileflg) {

		if(mobileflg) {
			// Green for a true flag, red for false; setWifiImage uses the same drawables for the
			// centre row.
			img_TopMin.setImageResource(R.drawable.green);
		}else {
			img_TopMin.setImageResource(R.drawable.red);
		}
      }

    public void setWifiImage(boolean wififlg) {

		if(wififlg) {
			img_CenMin.setImageResource(R.drawable.green);
		}else {
			img_CenMin.setImageResource(R.drawable.red);
		}

      }

    /**
     * Each true call builds and shows a new dialog, and false dismisses only the most recent one.
     * False therefore needs an earlier true call, or _progressDialog is still null.
     */
    public void showProgressDialog(boolean flg) {
    	
    	if(flg) {
        	//Display Start
    		_progressDialog = new ProgressDialog(_context);
    		_progressDialog.setTitle("Refreshing...");
    		_progressDialog.setMessage("Please wait...");
    		_progressDialog.setCancelable(true);
    		_progressDialog.setIndeterminate(true);
    		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    		// The dialog is cancelable, so the back key can cancel it; cancelling closes the whole
    		// activity instead of just hiding the spinner.
    		_progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
    			
    			@Override
    			public void onCancel(DialogInterface dialog) {
    				CommonCommand.OutputLog("_runFlg", "finish1");
    				_activity.finish();
    			}
    		});

    		_progressDialog.show();
        	//Display End
    	}else {
   		_progressDialog.dismiss();
    	}

    	
    }

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		// Must be stored before the detector runs, because onDown reads the tag from _view during
		// onTouchEvent.
		_view = view;
		
        // Hides any open soft keyboard on every touch of a tagged view, before gesture handling.
        InputMethodManager imm = (InputMethodManager)_context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        
		return _gestureDetector.onTouchEvent(event);

	}
	
}
