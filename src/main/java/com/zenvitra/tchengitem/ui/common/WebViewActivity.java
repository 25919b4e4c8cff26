/*
 * Shows a web page inside the app with a simple title bar. The URL and optional title are read
 * from intent extras "url" and "title" in initView. initData then configures the WebView and loads
 * the URL. When no title was passed, the page's own title is shown once it finishes loading, and
 * the left title button closes the screen.
 */
package com.zenvitra.tchengitem.ui.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.BaseActivity;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {


    private String mTitle;
    private String mUrl;
    ImageButton title_left_img_btn;
    TextView title_text,title_right_text;
    private WebView mWeb;

    public static void jumpTo(Context context,String url,String title){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /**
     * Passes no title, so the page's own title is used once it has loaded.
     */
    public static void jumpTo(Context context,String url){
        Intent intent=new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");
        title_text = findViewById(R.id.title_text);
        title_right_text = findViewById(R.id.title_right_text);
        title_left_img_btn=findViewById(R.id.title_left_img_btn);
        title_left_img_btn.setVisibility(View.VISIBLE);
        title_left_img_btn.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        mWeb =findViewById(R.id.web);
        if(!TextUtils.isEmpty(mTitle)){
            title_text.setText(mTitle);
        }

    }

    @Override
    protected void initData() {
        // Enables zoom and JavaScript, and uses a wide viewport with overview mode so the page is
        // scaled to fit the screen width.
        WebSettings webSettings=mWeb.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        mWeb.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Applies only when no title was given. Once the page title has been stored,
                // mTitle is no longer empty, so later pages loaded in the same WebView keep the
                // first title.
                if(TextUtils.isEmpty(mTitle)){
                    mTitle=view.getTitle();
                    if(!TextUtils.isEmpty(mTitle)){
                        title_text.setText(mTitle);
                    }
                }
            }

        });
        mWeb.loadUrl(mUrl);
    }


    @Override
    public void onClick(View view) {
        // Only the left button is handled: it closes the screen.
        if(view.getId()==R.id.title_left_img_btn){
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }
}
