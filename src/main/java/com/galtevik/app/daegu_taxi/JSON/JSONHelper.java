/*
 * Looks up a taxi's registration details by car number and hands the outcome to whichever screen
 * is listening. reqTaxiInfo starts a TaxiInfoAsyncTask, and the work runs on its background
 * thread. That thread builds a nested header/body JSON request, POSTs it to the call server and
 * parses the reply. On success it stores the five fields in the TaxiInfoState singleton. It then
 * posts a MSG_END_TAXIINFO message through TaxiInfoState, so the UI updates from that handler
 * rather than from onPostExecute. Network and parse errors are caught here and surface only as a
 * null response or a JSON_FAIL result.
 */
package com.galtevik.app.daegu_taxi.JSON;

import android.os.AsyncTask;

import com.galtevik.app.daegu_taxi.GalteVikDefine;
import com.galtevik.app.daegu_taxi.GalteVikLog;
import com.galtevik.app.daegu_taxi.TaxiInfoState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {

    /**
     * Packs the result into arg1 and 0 into arg2. TaxiInfoState drops the message if no handler is
     * registered.
     */
    public static void sendJsonEnd(int nWhat, int nResult)
    {

        TaxiInfoState.getInstance().sendMessageTaxiInfo(nWhat, nResult, 0);
    }


    public static void reqTaxiInfo(String strTaxiNo)
    {
        // Each lookup needs a new task because an AsyncTask instance can be executed only once.
        // The call returns at once, and the result arrives later as a message.
        new TaxiInfoAsyncTask().execute(strTaxiNo);
    }



    /**
     * Returns the response body only when the status is HTTP 200 and the body is non-empty. Any
     * other status, an empty body or an IOException gives null.
     */
    private static String sendJSon(JSONObject jsonObject, String strUrl)
    {
        String result   = null;
        URL    url      = null;
        HttpURLConnection httpURLConnection = null;

        try {
            GalteVikLog.d("Url = " + strUrl);

            url = new URL(strUrl);
            httpURLConnection = (HttpURLConnection)url.openConnection();

            // A server that does not connect or answer within 20 seconds causes an IOException (a
            // timeout), which is caught below and gives null.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);

            httpURLConnection.setRequestMethod("POST");

            httpURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            httpURLConnection.setRequestProperty("reqAppCode", GalteVikDefine.getCallAppCode());

            // setDoOutput must be set before getOutputStream, or writing the request body is not
            // allowed.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);

            OutputStream outputStream = httpURLConnection.getOutputStream();

            GalteVikLog.d("outputStream = " + outputStream);

            if (null != outputStream) {
                outputStream.write(jsonObject.toString().getBytes());
                outputStream.flush();
                outputStream.close();

                // The first getResponseCode call sends the request and waits for the status line.
                // The second call below reuses the cached code.
                GalteVikLog.d("httpURLConnection.getResponseCode() = " + httpURLConnection.getResponseCode());

                if (HttpURLConnection.HTTP_OK == httpURLConnection.getResponseCode()) {
                    InputStream inputStream = httpURLConnection.getInputStream();

                    if (null != inputStream) {
                        ByteArrayOutputStream bufferData = new ByteArrayOutputStream();
                        // Reads in 512-byte chunks until the end of the stream.
                        byte[] byteBuffer = new byte[512];

                        while (true) {
                            int nLength = inputStream.read(byteBuffer, 0, byteBuffer.length);
                            if (-1 == nLength)
                                break;

                            bufferData.write(byteBuffer, 0, nLength);
                        }
                        inputStream.close();

                        // An empty body leaves result null, so the caller treats it the same as a
                        // failed request.
                        if (bufferData.size() > 0)
                            result = new String(bufferData.toByteArray());
                    }
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            GalteVikLog.d("e = " + e);

        }
        finally {
            // Runs on success and on IOException alike, so the connection is released on every
            // path through the try.
            if (null != httpURLConnection)
                httpURLConnection.disconnect();
        }

        return result;
    }


    /**
     * Returns JSON_SUCCESS on success, JSON_FAIL otherwise. A MSG_END_TAXIINFO message is always
     * sent with this result, including after network or JSON errors.
     */
    private static int backgroundTaxiInfo(String strTaxiNo)
    {
        // Stays JSON_FAIL unless every response field below is read without error.
        int nResult = GalteVikDefine.JSON_FAIL;

        try {
            // The request has the shape
            // {"header":{"reqHeader":{"areaCd":..,"telNo":""}},"body":{"reqSafeSvcCarInfo":{"car_no":strTaxiNo}}}.
            JSONObject taxiinfo = new JSONObject();
            JSONObject header = new JSONObject();
            JSONObject reqHeader = new JSONObject();

            reqHeader.put("areaCd", "00003");
            reqHeader.put("telNo", "");

            header.put("reqHeader", reqHeader);

            taxiinfo.put("header", header);
            JSONObject body = new JSONObject();
            JSONObject reqSafeSvcCarInfo = new JSONObject();

            reqSafeSvcCarInfo.put("car_no", strTaxiNo);
            body.put("reqSafeSvcCarInfo", reqSafeSvcCarInfo);
            taxiinfo.put("body", body);
            GalteVikLog.d("taxiinfo = " + taxiinfo);


            String strResponse = sendJSon(taxiinfo, GalteVikDefine.getCallServer() + "/callappgw/SafeSvcCarInfo");
            GalteVikLog.d("taxiinfo response = " + strResponse);

            if (null != strResponse) {
                // Malformed JSON or a missing key throws JSONException, caught below, leaving the
                // result JSON_FAIL.
                JSONObject read = new JSONObject(strResponse);
                JSONObject Header = read.getJSONObject("header");
                JSONObject resBody = read.getJSONObject("body");


                JSONObject resHeader = Header.getJSONObject("resHeader");

                String strResultCd = resHeader.getString("resultCd");
                String strResultMsg = resHeader.getString("resultMsg");

                // Success is decided only by resultMsg matching RESULT_JSONSUCCESS exactly.
                if (true == GalteVikDefine.RESULT_JSONSUCCESS.equals(strResultMsg)) {
                    JSONObject resSafeSvcCarInfo = resBody.getJSONObject("resSafeSvcCarInfo");

                    String strArea = resSafeSvcCarInfo.getString("area_nm");
                    String strDivision = resSafeSvcCarInfo.getString("car_kind");
                    String strCompany = resSafeSvcCarInfo.getString("name");
                    String strCarNo = resSafeSvcCarInfo.getString("car_no");
                    String strNumber = resSafeSvcCarInfo.getString("tel_no");

                    // The five values are stored only after all five getString calls have
                    // succeeded. A reply missing any field throws before this line and leaves the
                    // previously stored values untouched.
                    TaxiInfoState.getInstance().setTaxiInfo(strArea, strDivision, strCompany, strCarNo, strNumber);

                    nResult = GalteVikDefine.JSON_SUCCESS;
                }
            }
        } catch (JSONException e) {}

        // Sits after the try/catch, so a JSONException still produces the end message, carrying
        // JSON_FAIL.
        sendJsonEnd(GalteVikDefine.MSG_END_TAXIINFO, nResult);

        return nResult;
    }


    public static class TaxiInfoAsyncTask extends AsyncTask<String, Integer, Integer> {

        @Override
        protected Integer doInBackground(String... params) {
            // Only the first argument is used, and execute must be given at least one string or
            // this index throws.
            return backgroundTaxiInfo(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Does nothing extra, because the result has already been delivered by the message
            // sent from the background thread.
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }
}
