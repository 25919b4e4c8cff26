/*
 * Shows a vertical list of jokes fetched through JokePresenter and lets the user share one to
 * WeChat as text. initData records an analytics event and asks the presenter for the first page.
 * getJokeList builds the adapter on the first reply, and once onLoadMoreRequested has set loadMore
 * it appends later pages. Tapping a row's share icon opens a share popup whose JokeShareListener
 * calls back into shareWX with the row position and the chosen scene. getJokeFailed clears the
 * load-more state and shows a network toast.
 */
package com.zenvitra.tchengitem.ui.joke;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvitra.tchengitem.AppApplication;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.base.MvpActivity;
import com.zenvitra.util.SharePopupUtils;
import com.zenvitra.util.ToastUtil;
import com.zenvitra.util.UMengUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class JokeActivity extends MvpActivity<JokePresenter>implements JokePresenter.JokeView, BaseQuickAdapter.RequestLoadMoreListener{
    //recyclerview
    RecyclerView recyclerView;
    //操作元素
    ImageButton imgBack;
    TextView titleBar;

    //Adapter
    JokeAdapter mAdapter;
    Context context;
    boolean jokeYesb=false;
    boolean jokNo;
    /**
     * Set just before a load-more request and cleared only on failure; while it is true, each
     * successful reply is appended to the adapter rather than treated as the first page.
     */
    boolean loadMore;




    @Override
    protected JokePresenter initPresenter() {
        return new JokePresenter();
    }

    @Override
    protected void initView() {
        context=this;
        recyclerView=findViewById(R.id.joke_recyclerview);
        titleBar=findViewById(R.id.title_text);
        titleBar.setText("每日一笑");
        imgBack=findViewById(R.id.title_left_img_btn);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static flag is set true when leaving by the back button and false when a
                // share starts.
                AppApplication.isShareJoke=true;
                finish();
            }
        });

        //recyclerView
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }
    // 分享WX
    private static String buildTransaction(final String type) {
        // Makes a request id from the type followed by the current epoch milliseconds, or from the
        // milliseconds alone when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    protected void initData() {
        //友盟统计
        UMengUtils.addEvent("joke");
        mPresenter.getJoke();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_joke;
    }

    @Override
    public void getJokeList(JokeBean jokeBean) {
        // The adapter is built once, from the first page's list; later replies reuse it and only
        // reach the list through addData below.
        if (mAdapter==null){
            mAdapter=new JokeAdapter(R.layout.adapter_joke_list,jokeBean.getData());
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()){
                case R.id.share_icon:
                    AppApplication.isShareJoke=false;
                    // The install check only decides whether to show the toast; the share popup
                    // opens either way.
                    if (isWeixinAvilible(getApplication())) {
                    } else {
                        ToastUtil.show("您还没有安装微信，请先安装微信客户端");
                    }
                    SharePopupUtils sharePopupUtils=new SharePopupUtils();
                    // The listener captures the tapped position so the popup's choice can be
                    // mapped back to the right row.
                    sharePopupUtils.showPopupwindow(context,new JokeShareListener(this,jokeBean, position));
                    break;
                case R.id.joke_no:
                    ToastUtil.show("暂时还不能点踩哦~");
                    break;
                case R.id.joke_yes:
                    ToastUtil.show("暂时还不能点赞哦~");
                    break;
            }
        });


        mAdapter.setOnLoadMoreListener(this,recyclerView);
        // The load-more settings are applied again on every reply; with a preload number of 2, the
        // next request fires when the list is scrolled to within two items of its end.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.setPreLoadNumber(2);
        if (loadMore ){
            mAdapter.addData(jokeBean.getData());
            mAdapter.loadMoreComplete();
        }

    }

    //微信分享
    final void shareWX(JokeBean jokeBean, int position, int type) {
        // A new API handle is created for each share.
        IWXAPI api= WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID",false);
        WXTextObject textObject=new WXTextObject();
        // position counts over every page loaded so far, so the joke is read from the adapter
        textObject.text="以下内容分享自同城小时工APP:https://a.app.qq.com/o/simple.jsp?pkgname=com.zenvitra.tchengitem&fromcase=40002  -------"+mAdapter.getData().get(position).getContent();
        WXMediaMessage msg=new WXMediaMessage();
        msg.mediaObject=textObject;
        msg.description="每日一笑，同城小时工";
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        // The scene comes from the popup button the user pressed and selects which WeChat target
        // receives the text.
        req.scene=type;
        api.sendReq(req);
    }

    //判断本地是否安装微信
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 asks for the basic package list, which is then scanned for the WeChat package
        // name.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void getJokeFailed(String errorMsg) {

        if (loadMore==true){
            loadMore=false;
            // Marks the adapter's pending load as failed so the footer stops waiting and the user
            // can retry.
            mAdapter.loadMoreFail();

        }

        ToastUtil.show("网络开小差了，稍等重试吧！");

    }

    @Override
    public void onLoadMoreRequested() {
        loadMore=true;
        // loadMore is set before the request so that the reply is appended instead of replacing
        // the list.
        mPresenter.getJoke();

    }
}
