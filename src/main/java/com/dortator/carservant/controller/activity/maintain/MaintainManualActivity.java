/*
 * Loads the service manual for the Product from the intent and lists it, one row per Manual entry.
 * CarModel delivers the list through a listener. Each row shows its mileage in KM and up to nine
 * status icons, one for each manual item in the map's insertion order. A failed load adds no rows,
 * so the container stays empty.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Manual;
import com.dortator.carservant.model.enity.Product;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MaintainManualActivity extends BaseActivity {

	public final static String TAG = "MaintainManualActivity";

	public final static String KEY_PRODUCT = "product";

	public Product mProduct;

	LinearLayout mManualContainer;

	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup contentView, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, contentView, inflater);
		mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);

		getSupportActionBar().setTitle("保养手册");
		setBackEnable();
		View view = inflater.inflate(R.layout.activity_maintain_menu,
				contentView, true);
		initViews(view);
		// The views are looked up before loading so the container exists when the listener fills
		// it.
		loadData();
	}

	void initViews(View root) {
		mManualContainer = (LinearLayout) root
				.findViewById(R.id.amm_ll_manual_container);
	}

	void updateManual(ArrayList<Manual> manuals) {

		for (int i = 0; i < manuals.size(); i++) {
			MyLog.d(TAG, "manus=" + manuals.get(i).toString());
			Manual manual = manuals.get(i);
			// The row is inflated without attaching so it gets the container's layout params, then
			// added by hand at the end of the loop. Rows are always appended, so each call adds a
			// further set of rows.
			View view = getLayoutInflater().inflate(R.layout.view_manual_item,
					mManualContainer, false);
			TextView mileage = (TextView) view
					.findViewById(R.id.vmi_tv_mileage);
			LinkedHashMap<String, Integer> manualItems = manual
					.getManualItems();

			// Slot j holds the icon for the j-th map entry, and the LinkedHashMap keeps the order
			// in which items were put in. A manual must have at most nine items, because a tenth
			// would index past this list and throw.
			ArrayList<ImageView> ivItems = new ArrayList<ImageView>();
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status1));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status2));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status3));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status4));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status5));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status6));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status7));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status8));
			ivItems.add((ImageView) view.findViewById(R.id.vmi_iv_status9));

			int j = 0;

			MyLog.d(TAG, "mileage" + manual.getMileage());
			mileage.setText(manual.getMileage() + "KM");

			for (Map.Entry<String, Integer> entry : manualItems.entrySet()) {
				int value = entry.getValue();
				MyLog.d(TAG, "value" + value);
				ImageView imageView = ivItems.get(j);
				// STATUS_CHANGE and STATUS_NORMAL select the two drawables; any other value keeps the
				// icon from the layout.
				if (value == Manual.STATUS_CHANGE) {
					imageView.setImageResource(R.drawable.manual_change);
				} else if (value == Manual.STATUS_NORMAL) {
					imageView.setImageResource(R.drawable.manual_normal);
				}
				j++;
			}

			mManualContainer.addView(view);
		}

	}

	void loadData() {
		CarModel.getInstance(this).getCarManual(mProduct,
				new CarModel.OnGetManualListener() {

					@Override
					public void onSuccess(ArrayList<Manual> manuals) {
						updateManual(manuals);
					}

					@Override
					public void onFail() {

					}
				});
	}

}
