/*
 * Lets the user search for a taxi by car number and shows its area, type, name, car number and
 * contact number. A search from the keyboard's search action or the search button calls
 * JSONHelper.reqTaxiInfo. The result arrives later as a MSG_END_TAXIINFO message on
 * taxiInfoHandler, which reads the values back from TaxiInfoState and records whether the lookup
 * succeeded. That flag gates the SMS button, which opens a message draft built from the stored
 * details. The handler is registered with TaxiInfoState in onCreate and cleared in onDestroy.
 */
package com.galtevik.app.daegu_taxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galtevik.app.daegu_taxi.JSON.JSONHelper;

public class TaxiInfoActivity extends Activity {
    private EditText etTISearch;
    private TextView tvTIArea;
    private TextView tvTIDivision;
    private TextView tvTICompany;
    private TextView tvTICarNo;
    private TextView tvTINumber;
    /**
     * Reflects only the latest lookup. A failed search sets it back to false, disabling sharing
     * even though the labels still show the older successful values.
     */
    private boolean bTaxiInfoResult = false;

    private Context taxiInfoContext = null;


    /**
     * A Handler built with no looper argument binds to the thread creating the activity, the main
     * thread. So handleMessage runs on the UI thread even though the message is posted from the
     * AsyncTask's background thread.
     */
    private Handler taxiInfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // MSG_END_TAXIINFO: a taxi-info lookup finished; arg1 JSON_SUCCESS: it succeeded. The
            // fields are refreshed even on failure, but setTaxiInfo is only called on success, so
            // they keep the last good values (empty strings before any).
            if (msg.what == GalteVikDefine.MSG_END_TAXIINFO) {
                tvTIArea.setText("지  역 : " + TaxiInfoState.getInstance().getArea());
                tvTIDivision.setText("구  분 : " + TaxiInfoState.getInstance().getDivision());
                tvTICompany.setText("이  름 : " + TaxiInfoState.getInstance().getCompany());
                tvTICarNo.setText("차  량 : " + TaxiInfoState.getInstance().getCarNo());
                tvTINumber.setText("연락처 : " + TaxiInfoState.getInstance().getNumber());

                // arg1 carries the nResult that JSONHelper.sendJsonEnd passed in.
                if (GalteVikDefine.JSON_SUCCESS == msg.arg1) {
                    bTaxiInfoResult = true;
                    hideKeyboard();
                } else {
                    Toast.makeText(taxiInfoContext, "차량번호 검색에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                    bTaxiInfoResult = false;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_info);

        // Kept so the failure toast inside the handler has a Context.
        taxiInfoContext = this;

        // TaxiInfoState holds a single handler, so only the most recently created screen receives
        // lookup results, until it is destroyed.
        TaxiInfoState.getInstance().setTaxiInfoHandler(taxiInfoHandler);

        tvTIArea = (TextView) findViewById(R.id.tvTIArea);
        tvTIDivision = (TextView) findViewById(R.id.tvTIDivision);
        tvTICompany = (TextView) findViewById(R.id.tvTICompany);
        tvTICarNo = (TextView) findViewById(R.id.tvTICarNo);
        tvTINumber = (TextView) findViewById(R.id.tvTINumber);

        etTISearch = (EditText) findViewById(R.id.etTISearch);
        etTISearch.setHint("차량번호 입력");
        etTISearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed. It returns true even when the text is too
                // short and nothing is sent, while other actions return false and keep their
                // default behaviour.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Only input longer than 4 characters is sent.
                        if (etTISearch.getText().toString().length() > 4)
                            JSONHelper.reqTaxiInfo(etTISearch.getText().toString());

                        handled = true;
                        break;
                }
                return handled;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler first makes results from a task still running after the screen
        // closes get dropped. The next line removes any messages already queued.
        TaxiInfoState.getInstance().setTaxiInfoHandler(null);
        taxiInfoHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);



        if (imm != null) {
            imm.hideSoftInputFromWindow(etTISearch.getWindowToken(), 0);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTIClose:
                finish();
                break;

            case R.id.btnTISearch:
                // Same length rule as the keyboard action. For example, "1234" sends nothing while
                // "12345" starts a lookup.
                if (etTISearch.getText().toString().length() > 4)
                    JSONHelper.reqTaxiInfo(etTISearch.getText().toString());
                break;

            case R.id.btnTISMS:
                if (true == bTaxiInfoResult) {

                    // Built from the values currently held in TaxiInfoState, which the flag above
                    // guarantees came from the latest successful lookup.
                    String strMsg = "택시탑승/안심알리미[" + TaxiInfoState.getInstance().getArea() + ", " + TaxiInfoState.getInstance().getDivision() + ", " + TaxiInfoState.getInstance().getCompany() + ", " + TaxiInfoState.getInstance().getCarNo() + ", " + TaxiInfoState.getInstance().getNumber() + "]";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"));
                    // The sms_body extra together with the mms-sms type asks the messaging app to
                    // open a draft prefilled with strMsg.
                    intent.putExtra("sms_body", strMsg);
                    intent.setType("vnd.android-dir/mms-sms");
                    startActivity(intent);
                }
                break;
        }

    }
}
