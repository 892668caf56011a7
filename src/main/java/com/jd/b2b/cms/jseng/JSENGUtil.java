package com.jd.b2b.cms.jseng;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.furture.react.JSRef;
import com.jd.b2b.R;
import com.jd.b2b.frame.MyActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.HttpGroup.HttpSetting;
import com.weltetia.common.utils.HttpGroup.OnCommonListener;
import com.weltetia.common.utils.JDImageUtils;

import org.json.JSONObject;

public class JSENGUtil{
	private Context context; 
	LinearLayout container;
	MediaController mediaco;
	private Handler handler;
	public JSENGUtil(Context context,LinearLayout container,Handler handler){
		this.context=context;
		this.container=container;
		this.handler=handler;
	}
	/**
	 * Any parse failure, whether malformed JSON or an error in the JSEngineModul constructor, is
	 * printed and yields null, and each builder passes that null on to its caller.
	 */
	private JSEngineModul getJSEngineModul(String json){
		JSEngineModul jsEngineModul=null;
		try {
			JSONObject jsonObject=new JSONObject(json);
			jsEngineModul=new JSEngineModul(jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsEngineModul;
	}
	public ImageView getImg(String json) {
		JSEngineModul jsEngineModul=getJSEngineModul(json);
		if(jsEngineModul == null){
			return null;
		}
		ImageView imageview=new ImageView(context);
		imageview.setLayoutParams(getLayoutP(jsEngineModul));
		// The context is cast to IMyActivity here, so this builder only works when the util was
		// created with an activity that implements it.
		JDImageUtils.setViewImage((IMyActivity)context, imageview, jsEngineModul.getImageUrl(), 0, 0, true);
		return imageview;
	}
	public TextView getLabel(String json) {
		JSEngineModul jsEngineModul=getJSEngineModul(json);
		if(jsEngineModul == null){
			return null;
		}
		TextView textview=new TextView(context);
		textview.setLayoutParams(getLayoutP(jsEngineModul));
		textview.setText(jsEngineModul.getTitle());
		textview.setTextSize(jsEngineModul.getTextSize());
		// Color.parseColor throws IllegalArgumentException for a color string it does not
		// recognise, and nothing here catches it.
		textview.setTextColor(Color.parseColor(jsEngineModul.getTextColor()));
		return textview;
	}
	
	/**
	 * The resource argument is ignored, and the container from the constructor is always returned.
	 */
	public LinearLayout getHomeIndex(int resoure) {
		return container;
	}

	public LinearLayout getDiv(String json) {
		JSEngineModul jsEngineModul=getJSEngineModul(json);
		if(jsEngineModul == null){
			return null;
		}
		LinearLayout linearLayout= new LinearLayout(context);
		linearLayout.setLayoutParams(getLayoutP(jsEngineModul));
		linearLayout.setBackgroundColor(Color.parseColor(jsEngineModul.getBackgroundColor()));
		return linearLayout;
	}

	public VideoView getVideo(String json) {
		JSEngineModul jsEngineModul=getJSEngineModul(json);
		if(jsEngineModul == null){
			return null;
		}
		// The width and height also go to FullScreenVideoView, which uses them as its measured
		// size unless they are zero. Playback starts as soon as the view is built, before it is
		// attached.
		VideoView videoView= new FullScreenVideoView(context, (int)jsEngineModul.getWidth(),(int)jsEngineModul.getHeight());
		videoView.setLayoutParams(getLayoutP(jsEngineModul));
		videoView.setVideoURI(Uri.parse(jsEngineModul.getUrl()));
		videoView.requestFocus();
		videoView.start();
		return videoView;
	}

	private ViewGroup.LayoutParams getLayoutP(JSEngineModul jsEngineModul) {
		// Width and height go straight into the layout params, so -1 or -2 in the JSON act as
		// MATCH_PARENT and WRAP_CONTENT. The padding fields become margins, not view padding.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams((int)jsEngineModul.getWidth(),(int)jsEngineModul.getHeight());
		layoutParams.gravity=jsEngineModul.getGravity();
		layoutParams.setMargins(jsEngineModul.getPaddingLeft(), jsEngineModul.getPaddingTop(), jsEngineModul.getPaddingRight(), jsEngineModul.getPaddingBottom());
		return layoutParams;
	}

	public void addTo(final View view,final int index){
		if(container != null && view != null){
			
			// Posting moves the insert onto the handler's thread, and index follows
			// ViewGroup.addView, where -1 appends at the end.
			handler.post(new Runnable(){
				@Override
				public void run() {
					container.addView(view, index);
				}	
			});
		}
		
	}

	public void addTo(final View view, final LinearLayout linearLayout) {
		// Unlike the indexed overload, the view itself is not null-checked here, and it is
		// appended at the end of the given layout.
		if(linearLayout != null){
			handler.post(new Runnable(){
				@Override
				public void run() {
					linearLayout.addView(view);
				}	
			});
		}
	}
	public void showAlert(String title, String message,final String okbutton, final JSRef finish, String cancelbutton, final JSRef back){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setCancelable(true);
	    // show runs before setContentView, so the custom layout replaces the window content the
	    // shown dialog has already set up.
	    final AlertDialog dialog = builder.create();
	    dialog.show();
	    //关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
	    Window window = dialog.getWindow();
	    window.setContentView(R.layout.store_left_alert);
	    
		 TextView adtitle= (TextView)window.findViewById(R.id.adtitle);
		 TextView adcontent= (TextView)window.findViewById(R.id.adcontent);
		 adtitle.setText(title);
		 adcontent.setText(message);
		 TextView leftb= (TextView)window.findViewById(R.id.left_button);
		 TextView rightb= (TextView)window.findViewById(R.id.right_button);
		 // The left button calls the script function held by finish, and the right button calls
		 // the one held by back. Each runs that function's onClick through its engine and then
		 // cancels the dialog.
		 leftb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish.getEngine().call(finish,"onClick");
				dialog.cancel();
			}
		});
		 rightb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back.getEngine().call(back,"onClick");
				dialog.cancel();
			}
		});
	}
	public void scaleViewAndFade(View view, long duration, int delay) {
		 
        if (view == null) {
            return;
        }
 
        AnimationSet animationSet = new AnimationSet(true);
 
        ScaleAnimation scannimation = new ScaleAnimation(0.0f, delay, 0.0f, delay,
                Animation.RELATIVE_TO_SELF, delay,
                Animation.RELATIVE_TO_SELF, delay);
        scannimation.setDuration(duration);
        animationSet.addAnimation(scannimation);
    }
	public void HTTP(OnCommonListener listener,MyActivity ma,String str) {
		// A null or empty description, or one with no url, sends no request.
		if(str == null || str.equals("")){
			return ;
		}
		try {
			JSONObject jSONObject=new JSONObject(str);
			HttpSetting httpSetting=new HttpSetting();
			httpSetting.setNotifyUser(true);
			String url=jSONObject.isNull("url")==true?"":jSONObject.getString("url");
			if("".equals(url)){
				return;
			}else{
				httpSetting.setFunctionId(url);
			}
			// An isRefresh of true selects effect 0, while a missing or false value selects effect
			// 1.
			boolean isNet=jSONObject.isNull("isRefresh")==true?false:jSONObject.getBoolean("isRefresh");
			if(isNet){
				httpSetting.setEffect(0);
			}else{
				httpSetting.setEffect(1);
			}
			// ispost defaults to true, so a request is a POST unless the JSON sets it to false.
			boolean isPost=jSONObject.isNull("ispost")==true?true:jSONObject.getBoolean("ispost");
			httpSetting.setPost(isPost);
			httpSetting.setNetError(true);
			httpSetting.setListener(listener);
			// Only an object under "data" is sent as JSON parameters, and a missing or null "data"
			// sends the request without them.
			JSONObject jsonobject=jSONObject.isNull("data")==true?null:jSONObject.getJSONObject("data");
			if(jsonobject != null){
				httpSetting.setJsonParams(jsonobject);
			}
			ma.getHttpGroupaAsynPool().add(httpSetting);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
