/*
 * Contract for a video screen: it is set up from a BeanVedio, starts playback, shows and hides
 * loading, receives player events (start, pause, error, end), shows live pause and resume states,
 * and gets page lifecycle and configuration changes forwarded to it.
 */
package com.jd.b2b.me.live.libvedio.ltmp;

import android.content.res.Configuration;

import com.jd.b2b.me.live.libvedio.bean.BeanVedio;

public interface ILibVedioView {
    void startPlayVedio();
    void initVedioView(BeanVedio beanVedio);
    void dissmissLoading();
    void showLoading();
    BeanVedio getBeanVedio();
    void onVedioPause();
    void onVedioStart();
    void onVedioError(String errorString);
    void onVedioEnd();
    void showLivePause();
    void showLiveResume();
    void onPageStop();
    void onPageDestory();
    void  onPageRestart();
    void onConfigurationChanged(Configuration newConfig);
}
