/*
 * Reads the current page aloud through a shared text-to-speech engine, one paragraph at a time.
 * linesToParts groups the page's lines into the inherited parts list. startListenBook speaks the
 * part at mCurrentPlayLine, moves the index forward and registers a listener. When a part
 * finishes, that listener speaks the next part, or rebuilds parts for the following page once this
 * page runs out; its start, pause and resume callbacks redraw the page. Changing type or speed
 * steps the index back, cancels and clears the engine, reapplies settings and restarts from the
 * same part.
 */
package com.solvetec.reader.support.widget.pageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.brisafen.support.utils.NetworkUtils;
import com.brisafen.support.utils.ToastUtil;
import com.solvetec.reader.support.bean.Page;
import com.solvetec.reader.support.widget.manager.TTSManger;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListenBookView extends PageView {
    // 播放状态
    private boolean isPlaying;
    /**
     * The part last handed to the engine; the callbacks pass it to drawCurrentPage.
     */
    private String txt;
    private int playType = 0;
    private String playSpeed = "1.0";
    /**
     * Both flags stay true once set, so each change method reapplies the other setting after the
     * engine has been cleared.
     */
    private boolean playTypeChanged;
    private boolean playSpeedChanged;
    private OnStateChangeListener mOnStateChangeListener;

    public ListenBookView(Context context) {
        super(context);
    }

    public ListenBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 将当前页的行按段落（以空白开头的行）合并为播放片段
     */
    private void linesToParts() {
        try {
            Page page = getCurrentPage();
            if (page == null) {
                return;
            }

            List<String> lines = page.getLines();

            if (lines == null || lines.isEmpty()) {
                return;
            }

            // Cleared only after the page and its lines are known to exist, so an empty page
            // leaves the previous parts in place.
            parts.clear();

            String section = "";
            // A line starting with whitespace opens a new paragraph; lines before the first
            // indented line join the first part.
            Pattern p = Pattern.compile("^\\s+");

            for (String line : lines) {
                Matcher m = p.matcher(line);

                if (m.find()) {
                    // Skips the empty section that exists before the first indented line. Trace:
                    // ["  A","b","  C"] adds nothing at "  A", adds "  Ab" at "  C", and the tail
                    // adds "  C".
                    if (!TextUtils.isEmpty(section) && !section.equals("")) {
                        parts.add(section);
                    }

                    section = "";
                }

                section += line;
            }

            Matcher m = p.matcher(lines.get(lines.size() - 1));

            if (m.find()) {
                parts.add(lines.get(lines.size() - 1));
            } else {
                parts.add(section);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始听书
     */
    public void startListenBook(final int startIndex) {
        try {
            if (!NetworkUtils.isAvailable()) {
                ToastUtil.show("网络不可以用，请检查网络");
                return;
            }

            // Throws when no engine was built, which ends this start before anything is marked as
            // listening.
            TTSManger.getInstance(getContext()).getTtsEngine();

            linesToParts();

            if (parts.isEmpty()) {
                return;
            }

            // A negative start becomes 0; a start at or past parts.size() makes getPart return "",
            // which is still passed to the engine.
            mCurrentPlayLine = startIndex < 0 ? 0 : startIndex;

            txt = getPart();

            speak(txt);

            // From here on the index names the next part, so the part now playing is
            // mCurrentPlayLine - 1.
            mCurrentPlayLine++;

            setListening(true);

            // A new listener is set on each start, and it reads txt, parts and the index from this
            // view.
            TTSManger.getInstance(getContext()).setListener(new TTSManger.MyTTSEngineListener() {

                @Override
                public void onPlayStart(String utteranceId) {

                    Page page = getCurrentPage();

                    if (page == null) {
                        return;
                    }

                    isPlaying = true;

                    //开始播放，回调绘制听书页面
                    mPageAnim.drawCurrentPage(mCurrentPageIndex, txt, page.getLines(), true);
                }

                @Override
                public void onPlayProgressChanged(String utteranceId, double progress) {

                }

                @Override
                public void onPlayPause(String utteranceId) {

                    Page page = getCurrentPage();

                    if (page == null) {
                        return;
                    }

                    if (isPlaying) {
                        mPageAnim.drawCurrentPage(mCurrentPageIndex, txt, page.getLines(), false);
                    }
                }

                @Override
                public void onPlayResume(String utteranceId) {
                    Page page = getCurrentPage();

                    if (page == null) {
                        return;
                    }

                    if (isPlaying) {
                        mPageAnim.drawCurrentPage(mCurrentPageIndex, txt, page.getLines(), true);
                    }
                }

                @Override
                public void onPlayFinish(String utteranceId) {

                    // A finished utterance leaves isPlaying true, so changeState will not restart
                    // playback afterwards.
                    isPlaying = true;

                    if (isListeningMode) {
                        // The index has passed the last part, so this page is finished.
                        if (mCurrentPlayLine >= parts.size()) {
                            int nextPageIndex = getCurrentPageIndex();

                            //当前页听完后继续播放后面的内容
                            if (getPageLists() == null || nextPageIndex + 1 < getPageLists().size()) {
                                finishLoadNextChapter();

                                // Rebuilds parts from whatever getCurrentPage returns after
                                // finishLoadNextChapter, then restarts at the first part.
                                linesToParts();

                                mCurrentPlayLine = 0;
                                txt = getPart();
                                speak(txt);

                                Log.d("onPlayFinish", "txt" + txt);

                                mCurrentPlayLine++;

                            } else {
                                if (mOnStateChangeListener != null) {
                                    mOnStateChangeListener.onLoadNextChapterError();
                                }
                            }

                            // Prevents the code below from speaking another part of the finished
                            // page.
                            return;
                        }

                        txt = getPart();
                        speak(txt);
                        Log.d("onPlayFinish", "txt" + txt);

                        mCurrentPlayLine++;
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    isPlaying = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    private void speak(String text) {
        try {
            TTSManger.getInstance(getContext()).getTtsEngine().speak(text, UUID.randomUUID().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止听书
     */
    public void stopListenBook() {
        // Stops the engine but keeps it, unlike cancelTTS, which also clears it.
        setListening(false);
        TTSManger.getInstance(getContext()).getTtsEngine().stop();
    }

    public void cancelTTS(){
        // Does nothing unless listening, so a repeated call does not cancel or clear the engine
        // again.
        if (isListening()) {
            setListening(false);
            TTSManger.getInstance(getContext()).getTtsEngine().cancel();
            TTSManger.getInstance(getContext()).clearTTSEngine();
        }
    }

    public void cancelDraw(){
        Page page = getCurrentPage();

        if (page == null) {
            return;
        }

        // Redraws the page with an empty spoken text and the true flag.
        mPageAnim.drawCurrentPage(mCurrentPageIndex, "", page.getLines(), true);
    }

    /**
     * Resume is always requested. If nothing is playing and listening mode is on, playback
     * restarts from the part that was playing.
     */
    public void changeState(boolean play) {
        if (play) {
            TTSManger.getInstance(getContext()).getTtsEngine().resume();
            if (!isPlaying && isListeningMode) {
                if (mCurrentPlayLine > 0) {
                    mCurrentPlayLine--;
                }

                startListenBook(mCurrentPlayLine);
            }
        } else {
            TTSManger.getInstance(getContext()).getTtsEngine().pause();
        }
    }

    /**
     * 改变听书模式
     */
    public void changePlayType(int type) {
        playType = type;
        playTypeChanged = true;
        // Steps back to the part that was playing. Example: index 3 while part 2 plays becomes 2,
        // and the restart repeats part 2.
        if (mCurrentPlayLine > 0) {
            mCurrentPlayLine--;
        }

        //先停止播放
        cancelTTS();

        // The type is set again after the engine is cleared, and the speed too if it was changed here.
        TTSManger.getInstance(getContext()).setPlayType(type);
        if (playSpeedChanged) {
            TTSManger.getInstance(getContext()).setPlaySpeed(playSpeed);
        }

        startListenBook(mCurrentPlayLine);
    }

    /**
     * 设置语速
     */
    public void changePlaySpeed(String speed) {
        playSpeed = speed;
        playSpeedChanged = true;
        // Same step back as in changePlayType, so the current part is spoken again at the new
        // speed.
        if (mCurrentPlayLine > 0) {
            mCurrentPlayLine--;
        }

        //先停止播放
        cancelTTS();

        TTSManger.getInstance(getContext()).setPlaySpeed(speed);
        if (playTypeChanged) {
            TTSManger.getInstance(getContext()).setPlayType(playType);
        }

        startListenBook(mCurrentPlayLine);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.mOnStateChangeListener = listener;
    }

    public interface OnStateChangeListener {
        void onLoadNextChapterError();
    }

    /**
     * Returns "" for any index outside parts or a null element, so speak and the callbacks never
     * receive null.
     */
    private String getPart() {
        if (mCurrentPlayLine < 0) {
            return "";
        }

        if (mCurrentPlayLine >= parts.size()) {
            return "";
        }

        String part = parts.get(mCurrentPlayLine);

        return part != null ? part : "";
    }
}
