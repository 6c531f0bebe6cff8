/*
 * Collects a licence plate as a province prefix chosen in a spinner plus a typed number.
 * Confirming posts both in an EditNumberEvent and closes the screen. The selection callbacks do
 * nothing, because the province is read only at the moment of confirming.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.dortator.carservant.R;
import com.dortator.carservant.event.EditNumberEvent;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class EditNumberActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    String mCurrentProvince = null;

    EditText mNumber;

    Spinner mProvince;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("输入车牌号码");
        setBackEnable();
        View rootView = inflater.inflate(R.layout.activity_edit_number, container, true);

        mProvince = (Spinner)rootView.findViewById(R.id.aen_sp_province);
        mNumber = (EditText)rootView.findViewById(R.id.aen_et_number);

        mProvince.setOnItemSelectedListener(this);
        rootView.findViewById(R.id.aen_bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.aen_bt_confirm:
                EditNumberEvent event = new EditNumberEvent();
                // The selected item id is used as an index into R.array.provinces, so the
                // spinner's ids must line up with that array. For example, an id of 2 gives
                // provinces[2].
                event.province = getResources().getStringArray(R.array.provinces)[(int)mProvince.getSelectedItemId()];
                event.number = mNumber.getText().toString();
                // The province is filled in before this check, but an empty number breaks out
                // here: nothing is posted and the screen stays open.
                if(event.number.equals(""))
                {
                    MyToast.showToast(this, "车牌号不能为空");
                    break;
                }
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
