/*
 * Takes the word typed in etContent and builds a GET query from fixed parameters for an online
 * translation API. Once an active network connection is found, it runs the query on an AsyncTask.
 * The task parses the JSON reply on the background thread into one display string with the
 * translation, phonetics, explanations and web meanings, or picks a failure message from the error
 * code. onPostExecute hands the string back on the UI thread. An empty result there shows the
 * failure message in a Snackbar and leaves tvResult unchanged.
 */
package com.talbelix.fafa;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;

import com.talbelix.fafa.databinding.ActivityTranslateBinding;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Looks up a word through an online translation API and shows the formatted answer in tvResult.
 */
public class TranslateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These values are joined into the query string by search, and doctype json matches the JSON
     * parsing in doInBackground.
     */
    private static String baseUrl="http://fanyi.youdao.com/openapi.do";
    private static String keyFrom="YOUR_KEYFROM";//网站名称
    private static String apiKey="YOUR_YOUDAO_API_KEY";//创建新应用时绑定的有道Key返回的API key
    private static String dataType="data";
    private static String docType="json";//返回的结果类型
    private static String apiVersion="1.1";//有道API的版本号
    private ActivityTranslateBinding binding;

    private void search(String word){
        if (TextUtils.isEmpty(word)) {
            Snackbar.make(binding.etContent,"查询内容不能为空",Snackbar.LENGTH_LONG).show();
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();//获取网络状态
        // getActiveNetworkInfo returns null when there is no active network, so it is checked
        // before isConnected. Uri.encode escapes the word for the q parameter, e.g. "hello world"
        // becomes hello%20world.
        if(networkInfo != null && networkInfo.isConnected()) {
            //拼装一个URL，进行网络请求
            String searchUrl = baseUrl+"?keyfrom="+ keyFrom+"&key="+ apiKey+"&type="+ dataType
                    +"&doctype="+ docType+"&version="+ apiVersion+"&q="+ Uri.encode(word);
            // This placeholder stays if the query fails, because showResult then only shows a
            // Snackbar.
            binding.tvResult.setText("正在查询...");
            // A new task is built per query, since an AsyncTask instance can be executed only
            // once.
            new TranslateTask(searchUrl).execute();
        }else{
            Snackbar.make(binding.etContent,"请连接网络",Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_search:
                search(binding.etContent.getText().toString());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_translate);
        binding.topbar.setTitle("中英文翻译");
        binding.btnSearch.setOnClickListener(this);
    }

    /**
     * Carries the request URL and a failure message that doInBackground may replace from the
     * reply's error code and showResult reads afterwards.
     */
    class TranslateTask extends AsyncTask<Void,Void,String> {
        private String url;
        /**
         * Default message, kept when the request throws, the status is not 200 or parsing fails.
         */
        private String failure = "查询失败";

        public TranslateTask(String url){
            this.url=url;
        }

        @Override
        protected String doInBackground(Void... params) {
            // result stays null on every failure path, and showResult reads null as failure.
            String result=null;
            //新建HttpClient对象
            HttpClient httpClient=new DefaultHttpClient();
            try{
                //新建一个HttpGet的请求对象
                HttpGet httpGet =new HttpGet(url);
                //获取执行此HttpGet请求后的请求结果HttpResponse对象
                HttpResponse response=httpClient.execute(httpGet);
                // Any status other than 200 skips parsing, leaving result null.
                if (response.getStatusLine().getStatusCode() == 200) {
                    //拿到Json串
                    HttpEntity httpEntity = response.getEntity();
                    String info = EntityUtils.toString(httpEntity);
                    //将Json字符串转为Json对象
                    JSONObject jsonObject = new JSONObject(info);
                    if (jsonObject != null) {
                        //获取查询返回的错误码
                        String errorCode = jsonObject.getString("errorCode");
                        //错误码为20表示要翻译的内容过长
                        if (errorCode.equals("20")) {
                            failure = "你所输入的内容过长";
                        }
                        //错误码为30表示无法进行有效的查询
                        else if (errorCode.equals("30")) {
                            failure = "你所输入的内容无法进行有效的查询";
                        }
                        //错误码为40表示所要查询的语言为不支持的语种
                        else if (errorCode.equals("40")) {
                            failure = "你所输入的内容包含不支持的语言类型";
                        } else {
                            //对返回的Json对象中其它的键值对进行解析
                            result = "查询结果：" + jsonObject.getString("translation");
                            if (jsonObject.has("basic")) {
                                JSONObject basicObject = jsonObject.getJSONObject("basic");
                                if (basicObject.has("phonetic")){
                                    result +="\n发音："+ basicObject.getString("phonetic");
                                }
                                if (basicObject.has("uk-phonetic")){
                                    String ukPhonetic = basicObject.getString("uk-phonetic");
                                    // The UK and US variants are added only when they differ from
                                    // phonetic. optString gives "" when phonetic is absent, so
                                    // then any non-empty variant is shown.
                                    if (!ukPhonetic.equals(basicObject.optString("phonetic"))){
                                        result+= "\t\t英式发音："+ ukPhonetic;
                                    }
                                }
                                if (basicObject.has("us-phonetic")){
                                    String usPhonetic = basicObject.getString("us-phonetic");
                                    if (!usPhonetic.equals(basicObject.optString("phonetic"))){
                                        result+= "\t\t美式发音："+ usPhonetic;
                                    }
                                }
                                if (basicObject.has("explains")) {
                                    // explains is also appended in its JSON array text form.
                                    result += "\n解释："+ basicObject.getString("explains");
                                }
                            }
                            if (jsonObject.has("web")) {
                                String webString = jsonObject.getString("web");
                                // web is read as text and wrapped in brackets, so element 0 of the
                                // new array is the original array of entries, e.g. [{"key":"a"}]
                                // becomes [[{"key":"a"}]].
                                JSONArray webArray = new JSONArray("["+webString+"]");
                                result += "\n\n网络释义：";
                                JSONArray webEntries = webArray.getJSONArray(0);
                                for (int i=0;i<webEntries.length();i++){
                                    if (webEntries.getJSONObject(i).has("key")){
                                        // Entries are numbered from 1, so the first shows as <1>
                                        // followed by its key, with its value on the next line.
                                        result+= "\n\t<"+(i+1)+">"+webEntries.getJSONObject(i).getString("key");
                                    }
                                    if (webEntries.getJSONObject(i).has("value")) {
                                        result += "\n\t "+ webEntries.getJSONObject(i).getString("value");
                                    }
                                }
                            }
                        }
                    }
                }
            }catch (Exception e){
            }finally {
                // Runs whether the request succeeded or threw, shutting down the client's
                // connection manager.
                httpClient.getConnectionManager().shutdown();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected void showResult(String result) {
            // Null or empty means failure, and failure holds either the default message or the one
            // for the error code.
            if (TextUtils.isEmpty(result)){
                Snackbar.make(binding.etContent,failure,Snackbar.LENGTH_LONG).show();
            }else{
                binding.tvResult.setText(result);
            }
        }
    }
}
