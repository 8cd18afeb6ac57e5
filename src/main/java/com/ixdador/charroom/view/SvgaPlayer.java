/*
 * Plays SVGA animations one after another from a queue of name and URL pairs inside a supplied
 * container view. put appends an entry and addTopFirst prepends one. Either starts show if nothing
 * is playing. show polls the next entry, makes the container visible, chooses a scale type by name
 * and decodes the URL asynchronously. When a loop completes, onRepeat hides the view and calls
 * show again, and once the queue is empty show hides it and clears isRunning.
 */
package com.ixdador.charroom.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixdador.platform.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SvgaPlayer implements SVGACallback {
    /**
     * Looked up by id in the supplied view, so that view must contain this id.
     */
    SVGAImageView mSVGAKninghtood;
    private Context context;
    private View view;

    /**
     * Names in this set are drawn with CENTER_CROP, and all other names with FIT_CENTER.
     */
    private Set<String> fullSet = null;

    /**
     * Each entry is a map holding the keys "name" and "htmlUrl".
     */
    private LinkedList<Map<String, String>> giftList = null;
    /**
     * True from the moment an entry is polled until show finds the queue empty, which stops put
     * from starting a second playback.
     */
    private boolean isRunning = false;
    private String tag = "";

    private SvgaPlayer(Context context, View view) throws MalformedURLException {
        this.context = context;
        this.view=view;
        mSVGAKninghtood = (SVGAImageView) view.findViewById(R.id.mSVGAKninghtood);

        giftList=new LinkedList<>();

        initdata();
    }
    /**
     * Catches the checked exception that the constructor declares and returns null if it is
     * thrown.
     */
    public static SvgaPlayer create(Context context, View view) {
        SvgaPlayer player = null;
        try {
            player = new SvgaPlayer(context, view);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return player;
    }

    public void put(String name,String htmlUrl) {
        Map<String, String> map=new HashMap<>();
        map.put("name",name);
        map.put("htmlUrl",htmlUrl);

        giftList.offer(map);

        if (!isRunning) {
            show();
        }
    }


    public void addTopFirst(String name,String htmlUrl) {
        Map<String, String> map=new HashMap<>();
        map.put("name",name);
        map.put("htmlUrl",htmlUrl);

        // Puts the entry next in line ahead of the queued ones, but it does not interrupt the
        // animation already playing.
        giftList.add(0,map);

        if (!isRunning) {
            show();
        }
    }
    public  void initdata()
    {
        fullSet=new HashSet<>();
        fullSet.add("23");
        fullSet.add("22");
        fullSet.add("20");
        fullSet.add("19");

    }
    public void show() {
        if (mSVGAKninghtood == null) {
            isRunning = false;
            return;
        }
        // poll returns null when the queue is empty, which ends the run.
        Map<String, String> map = giftList.poll();

        if (map == null) {
            dismiss();
            isRunning = false;
            return;
        }

        isRunning = true;
        String name=map.get("name");
        String htmlUrl=map.get("htmlUrl");

        if (view!=null)
        {
            view.setVisibility(View.VISIBLE);
        }


        // For example, the name "23" is drawn with CENTER_CROP, while "5" is drawn with
        // FIT_CENTER.
        if(fullSet.contains(name))
        {
            mSVGAKninghtood.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else
        {

            mSVGAKninghtood.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Registers this player so that its onRepeat moves the queue forward.
        mSVGAKninghtood.setCallback(this);
        try {
            URL url = new URL(htmlUrl);

            SVGAParser parser = new SVGAParser(context);
            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (mSVGAKninghtood != null) {
                        mSVGAKninghtood.setVideoItem(videoItem);
                        // Shows the first frame and starts playback of the decoded animation.
                        mSVGAKninghtood.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {
                    // If decoding fails, the entry has already been removed from the queue, so
                    // this moves on to the next one.
                    show();
                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(List<? extends File> p0) {

                }
            });
        }catch (Exception e)
        {
            // A malformed URL or any other exception also skips to the next entry.
            show();
        }







    }

    /**
     * Leaves isRunning and the queue as they are, so callers follow it with show to continue.
     */
    public void dismiss() {
        if (mSVGAKninghtood != null) {
            mSVGAKninghtood.stopAnimation();
            mSVGAKninghtood.clear();
        }

        if (view!=null)
            view.setVisibility(View.GONE);
    }


    /**
     * Stops the animation and drops the references to the image view, the container and the
     * context.
     */
    public void onDestroy()
    {
        if(mSVGAKninghtood!=null)
        {
            mSVGAKninghtood.stopAnimation();
            mSVGAKninghtood.clear();

            mSVGAKninghtood=null;
        }
        view=null;
        context=null;
    }
    //选中回调
    public interface ChooseClickListener {
        void click(String name,String htmlUrl);
    }



    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    /**
     * Fires when a loop completes, so each entry plays once before the view is hidden and the next
     * entry starts.
     */
    @Override
    public void onRepeat() {
        dismiss();
        show();
    }

    @Override
    public void onFinished() {

    }
}
