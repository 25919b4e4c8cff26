/*
 * Shows the points in PointView.pointList in a horizontal list. Opened with a "data" extra, it
 * works as a picker: a tap returns the chosen point's count to the caller. Otherwise a tap only
 * shows that point's text in a toast and closes the screen.
 */
package com.zenvitra.tchengitem.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.zenvitra.entity.PointBean;
import com.zenvitra.tchengitem.R;
import com.zenvitra.tchengitem.adapter.PointAdapter;
import com.zenvitra.tchengitem.base.BaseActivity;
import com.zenvitra.util.HListView;
import com.zenvitra.util.PointView;

import java.util.ArrayList;
import java.util.List;

/*
 *底部点列表点击页面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ShowPointActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    PointAdapter adapter;
    HListView listView;
    List<PointBean> list = new ArrayList<>();
    boolean isdelete = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.show_point;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Takes the same list object as the static PointView.pointList, not a copy, so the adapter
        // and the click handler see whatever that list holds.
        list = PointView.pointList;
        listView = (HListView) findViewById(R.id.list);
        adapter = new PointAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Only the presence of the key counts, not its value.
        if (getIntent() != null && getIntent().hasExtra("data")) {
            isdelete = true;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Either way the screen finishes; only picker mode sets RESULT_OK with the count under
        // "data".
        if (isdelete) {
            Intent result = new Intent();
            result.putExtra("data", list.get(position).count);
            this.setResult(RESULT_OK, result);
            this.finish();
        } else {
            Toast.makeText(this, "点击了" + list.get(position).text, Toast.LENGTH_SHORT).show();

            this.finish();
        }
    }
}
