/*
 * Shows a centered, touchable floating window that announces a new order from a push payload.
 * Tapping its button hands the payload to PushUtils.jump and removes the window. create() must run
 * before show(PushExtraBean), because it inflates the layout and caches the title and button; show
 * does nothing while the title view is still null.
 */
package widget.floatview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitra.jpush.PushExtraBean;
import com.zenvitra.jpush.PushUtils;
import com.zenvitra.tchengitem.R;

public class FloatPermissionDetectView extends AbsFloatBase {

    Button button;
    TextView tvTitle;

    public FloatPermissionDetectView(Context context) {
        super(context);
    }

    @Override
    public void create() {
        super.create();
        // Configures the inherited window mode and gravity before the layout is inflated.
        mViewMode = WRAP_CONTENT_TOUCHABLE;
        mGravity = Gravity.CENTER;
        inflate(R.layout.float_app);
        button = (Button) findView(R.id.btn);
        tvTitle = (TextView) findView(R.id.tv_float_title);
    }

    public void show(final PushExtraBean bean) {
        if(tvTitle != null) {
            // Types 1 and 2 choose the title text; any other type keeps whatever title the view
            // already shows.
            if (bean.type == 1) {
                tvTitle.setText("您有新的指派订单！");
            } else if (bean.type == 2) {
                tvTitle.setText("您有新的可抢订单！");
            }
            // The listener is replaced on every show, so the button always acts on the latest
            // bean.
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PushUtils.jump(mContext, bean);
                    FloatPermissionDetectView.this.remove();
                }
            });
            super.show();
        }
    }

    @Override
    protected void onAddWindowFailed(Exception e) {
        // A failure to add the window is only logged here; nothing else is done.
        e.printStackTrace();
    }
}
