/*
 * Wraps one shared iFlytek SpeechRecognizer for dictation. An init method creates the recognizer,
 * then startRecognition applies fixed cloud, Mandarin and JSON parameters and starts listening. An
 * inner listener passes each SDK callback on to the caller's OnVoiceListener. Each recognized
 * fragment is parsed by VoiceUtils and added to a list that is cleared at every start, so each
 * result callback carries all text recognized so far. The recognizer, the list and the current
 * listener are fields of the single static instance, and each control method does nothing or
 * returns false when no recognizer was created.
 */
package com.belvinia.dinggoubao.manager;

import android.os.Bundle;
import android.os.Environment;

import com.belvinia.dinggoubao.util.VoiceUtils;
import com.pelvatix.supplychain.util_android.LogUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音相关
 */
public class VoiceManager {

  /**
   * Single shared instance, so every screen that uses it shares its recognizer, result list and
   * listener.
   */
  public static final VoiceManager instance = new VoiceManager();

  private SpeechRecognizer recognizer;
  /**
   * Parsed fragments of the current session in arrival order; startRecognition clears it and
   * onResult appends to it.
   */
  private List<String> results = new ArrayList<>();

  /**
   * Callback set passed to startRecognition; only onResult2 is abstract, and the other hooks
   * default to doing nothing.
   */
  public abstract static class OnVoiceListener {

    /**
     * 如果是最后一句会调用多次 一次是调用获取结果,可能是部分结果,onResult() 一次是调用最后获取的最后一句 isLast是true
     */
    public abstract void onResult2(String text, boolean isLastCommit);

    /**
     * 开始录音
     */
    public void onSpeechStart() {
    }

    /**
     * 停止录音
     */
    public void onSpeechEnd() {

    }

    public void onEvent2(int eventType, int arg0, int arg1, Bundle bundle) {
    }

    public void onVolume(int volume, byte[] data) {
    }

    public void onError2(SpeechError error) {
    }


  }


  /**
   * Listener from the latest startRecognition call; it is replaced even when starting fails, and
   * callbacks always go to whichever listener is stored when they fire.
   */
  private OnVoiceListener listener;


  /**
   * Creates the recognizer and hands the SDK's init code to initListener through notifyInit; it
   * returns true even if creation yielded null, which later calls then treat as not initialized.
   */
  public boolean initRecognizerAsync(InitListener initListener){
    recognizer = SpeechRecognizer.createRecognizer(Utils.getContext(), (i -> notifyInit(initListener, i)));

    return  true;
  }

  /**
   * Blocking-style variant that only logs the init code; it reports a null recognizer with a toast
   * and returns false.
   */
  public boolean initRecognizer() {

    recognizer = SpeechRecognizer.createRecognizer(Utils.getContext(), (i -> logInitResult(i)));
    if (recognizer == null) {
      LogUtils.e("Voice", "语音识别初始化失败");
      ToastUtils.show(Utils.getContext(), "语音识别：" + "语音初始化失败");
      return false;
    }
    return true;
  }

  private static void logInitResult(int resultCode){
    LogUtils.d("Voice", "onInit " + resultCode);
  }

  /**
   * A null listener is allowed; the code is then only logged.
   */
  private static void notifyInit(InitListener listener, int resultCode){
    LogUtils.d("Voice", "onInit " + resultCode);
    if(listener!= null){
      listener.onInit(resultCode);
    }
  }


  private static void logError(String message, SpeechError error){
    LogUtils.d("Voice", message, error);
  }

  /**
   * Runs before every startListening, so each session starts with these fixed values; it returns
   * silently when there is no recognizer.
   */
  private void configureParams(){
    if(recognizer == null){
      return ;
    }

    recognizer.setParameter("params", null);
    recognizer.setParameter("engine_type", "cloud");
    recognizer.setParameter("result_type", "json");

    recognizer.setParameter("language", "zh_cn");
    recognizer.setParameter("accent", "mandarin");
    // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
    recognizer.setParameter("vad_bos", "5000");

    // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
    recognizer.setParameter("vad_eos", "1000");

    // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
    recognizer.setParameter("asr_ptt", "0");

    recognizer.setParameter("audio_format", "wav");
    // The path is fixed, so every session uses the same file on external storage.
    recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");

  }


  /**
   * 更新热词
   */
  public void updateHotwords(String str) {
    // Uploads str as the "userword" lexicon; a non-zero return code is toasted and logged, while
    // the later callback result only reaches logError.
    LogUtils.d("Voice", str);
    if(recognizer == null){
      return ;
    }

    recognizer.setParameter("engine_type", "cloud");
    recognizer.setParameter("text_encoding", "utf-8");

    int ret = recognizer.updateLexicon("userword", str, (s, error) -> logError(s, error));
    if (ret != 0) {
      ToastUtils.show(Utils.getContext(), "上传热词失败,错误码：" + ret);
      LogUtils.e("Voice", "上传热词失败,错误码：", ret);
    }
  }

  /**
   * Stores the listener first, then fails with a toast and false when no recognizer exists or
   * startListening returns a non-zero code.
   */
  public boolean startRecognition(OnVoiceListener listener){
    this.listener = listener;

    if(recognizer == null){
      ToastUtils.show(Utils.getContext(), "语音识别：" + "语音初始化失败");
      return false;
    }

    // Clearing here keeps text from an earlier session out of the new results.
    results.clear();

    configureParams();

    // A fresh inner listener per session, which reads the listener field at callback time.
    int ret = recognizer.startListening(new MyRecognizerListener());
    if (ret != 0) {
      ToastUtils.show(Utils.getContext(), "语音识别：" + "开始听写失败,错误码：" + ret);
      LogUtils.e("Voice", "开始听写失败,错误码：", ret);
      return false;
    }
    return  true;
  }

  public void stopRecognition(){
    if(recognizer == null){
      return ;
    }

    recognizer.stopListening();
  }

  public void cancelRecognition(){
    if(recognizer == null){
      return ;
    }

    recognizer.cancel();
  }


  public void destroyRecognizer(){
    if(recognizer== null){
      return ;
    }
    recognizer.destroy();
  }

  /**
   * Forwards SDK callbacks to the current OnVoiceListener and skips forwarding when none is set.
   */
  private class MyRecognizerListener implements RecognizerListener {

    /**
     * 识别是否开始
     *
     */
    @Override
    public void onBeginOfSpeech() {
      LogUtils.d("Voice", "开始听写");
      if(listener!=null){
        listener.onSpeechStart();
      }
    }

    /**
     * 停止识别
     */
    @Override
    public void onEndOfSpeech() {
      LogUtils.d("Voice", "结束听写");
      if(listener!=null){
        listener.onSpeechEnd();
      }

    }

    /**
     * 识别出错
     */
    @Override
    public void onError(SpeechError error) {
      // Every error is logged and toasted before it reaches onError2.
      LogUtils.e("Voice", "听写失败：" + error.toString());
      ToastUtils.show(Utils.getContext(), "语音识别：" + error.toString());

      if(listener!= null){
        listener.onError2(error);
      }
    }

    @Override
    public void onEvent(int eventType, int arg0, int arg1, Bundle bundle) {
      if(listener!= null){
        listener.onEvent2(eventType,arg0,arg1,bundle);
      }
    }

    /**
     * 获取识别的结果
     * 如果是最后一句会调用多次 一次是调用获取结果,可能是部分结果,onResult() 一次是调用最后获取的最后一句 isLast是true
     *
     *
     */
    @Override
    public void onResult(RecognizerResult recognizerResult, boolean isLast) {

      // Each call joins all fragments so far: fragments "今天" then "天气" give onResult2("今天", false)
      // and then onResult2("今天天气", isLast).
      String parsedString = VoiceUtils.parseResult(recognizerResult.getResultString());

      LogUtils.d("Voice", "result : " + parsedString);
      results.add(parsedString);

      StringBuilder builder = new StringBuilder();
      for(String item : results){
        builder.append(item);
      }

      if(listener!= null){
        listener.onResult2(builder.toString(), isLast);
      }
    }

    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
      if(listener!= null){
        listener.onVolume(i, bytes);
      }
    }
  }




}
