/*
 * Plays one tutorial video with a standard control overlay. oncreatview reads the ChildrenDTO
 * passed as "bean" and shows its title. It then builds a StandardVideoController with completion,
 * error, title, playback-control and gesture components, attaches it to the VideoView, sets the
 * URL and starts playback. The lifecycle overrides keep the player in step with the activity: it
 * pauses in onPause, resumes in onResume and is released in onDestroy. Back presses go to the
 * player first. The state listener only writes log lines.
 */
package com.ixdador.platform.activity.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.video.entity.VideoListEntity;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.CompleteView;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

@ContentView(R.layout.ac_video_play)
public class VideoPlayActivity extends NewBaseActivity {
    @ViewInject(R.id.video_player2)
    VideoView videoView;
    @ViewInject(R.id.txt_title)
    TextView txt_title;
    VideoListEntity.ResultDo.ChildrenDTO bean;

    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        // Requires the "bean" extra; NewpVideoListActivity fills it from the tapped video tile,
        // and the title and URL below are both read from it.
        bean = (VideoListEntity.ResultDo.ChildrenDTO) getIntent().getSerializableExtra("bean");
        txt_title.setText(bean.getTitle());
        //创建视频播放控制器，传入上下文
        StandardVideoController controller = new StandardVideoController(this);
        //根据屏幕方向自动切换全屏
        controller.setEnableOrientation(true);
        //准备播放界面
        PrepareView prepareView = new PrepareView(this);//创建准备播放界面
        prepareView.setClickStart();//设置点击启动播放
        //播放完成界面
        CompleteView completeView = new CompleteView(this);
        controller.addControlComponent(completeView);
        //播放错误提示
        ErrorView errorView = new ErrorView(this);
        controller.addControlComponent(errorView);
        //标题，电量进度条
        TitleView titleView = new TitleView(this);
        controller.addControlComponent(titleView);
        //正常播放效果，1、底部开始暂停,全屏切换控制栏。2、中间居中开始和暂停控制
        VodControlView vodControlView = new VodControlView(this);
        controller.addControlComponent(vodControlView);
        //手势操作视图
        GestureView gestureControlView = new GestureView(this);
        controller.addControlComponent(gestureControlView);

        //是否可以滑动调节进度，默认可以
        controller.setCanChangePosition(true);

        // Attaches the controller and the components added above to the player.
        videoView.setVideoController(controller);

        String  url=bean.getVideoUrl();

        //设置视频比例
        videoView.setScreenScaleType(11);
        //设置视频地址
        videoView.setUrl(url);
        //播放状态监听
        videoView.addOnStateChangeListener(mOnStateChangeListener);
        // The URL and the state listener are set before start, so the listener receives every
        // state change from the first one on.
        videoView.start();
    }

    @Event({R.id.ll_left})
    private void mclick(View view) {
        onBackPressed();
    }

    /**
     * Extending SimpleOnStateChangeListener means only the two callbacks below need overriding;
     * both only log.
     */
    private BaseVideoView.OnStateChangeListener mOnStateChangeListener = new BaseVideoView.SimpleOnStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
            //playerState:普通，全屏
            switch (playerState) {
                case BaseVideoView.PLAYER_NORMAL:
                    LogUtil.e("小屏");
                    break;
                case BaseVideoView.PLAYER_FULL_SCREEN:
                    LogUtil.e("全屏");
                    break;
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            //播放状态:播放中，暂停，开始播放前，error，播放完成
            switch (playState) {
                case BaseVideoView.STATE_IDLE:
                    break;
                case BaseVideoView.STATE_PLAYING:
                    // getVideoSize gives the width at index 0 and the height at index 1; it is
                    // read once playback has reached the playing state.
                    int[] sizes = videoView.getVideoSize();
                    LogUtil.e("视频宽：" + sizes[0]);
                    LogUtil.e("视频高：" + sizes[1]);
                    break;
                case BaseVideoView.STATE_PAUSED:
                    break;
                case BaseVideoView.STATE_PREPARED:
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pausing while the page is hidden means onResume continues from the same point instead of
        // restarting.
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the immersion bar on every resume and sets light status-bar text, so this page
        // gets its own bar style back when it returns to the foreground.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面关闭的时候，销毁播放器
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity closes only when
        // videoView.onBackPressed returns false; the ll_left click also takes this path.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
