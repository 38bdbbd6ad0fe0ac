/*
 * Plays 16-bit mono PCM through a streaming AudioTrack, pulling samples from a native SampleReader
 * on a dedicated thread. The call order is init, which creates the reader, then prepare, which
 * builds the AudioTrack and starts the thread, then start, pause, resume and stop. stop joins the
 * thread and releases the track and reader, so playing again needs a new init and prepare. The
 * volatile flags isPlaying, isPause and isStop are shared with the thread: it idles until
 * isPlaying is set and exits on isStop. Packet index 0 from the reader becomes onSpeechStart, and
 * index -1 becomes onSpeechFinish.
 */
package com.jd.jdaisfrontend.ttsengine.audiooutput;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.jd.jdaisfrontend.ttsengine.SpeechError;

public class NativePlayer {

    public static final String TAG = "NativePlayer";

    /**
     * 音频采样率
     */
    private static int sampleRateInHz = 24000;
    /**
     * 声道配置
     */
    private static int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
    /**
     * 音频格式
     */
    private static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * 流类型
     */
    private static int audioStreamType = AudioManager.STREAM_MUSIC;
    /**
     * 每个字节包含的bit位个数
     */
    private static int BITS_PER_BYTE = 8;
    /**
     * 每个声道的bit位数
     */
    private static int BITS_PER_CHANNEL = 16;
    /**
     * 每帧的声道数
     */
    private static int CHANNEL_PER_FRAME = 1;
    /**
     * 缓存时间占比
     */
    private static float packetBufferTimePercent = 0.2f;
    /**
     * 读取音频流的缓存大小
     */
    private static int READ_BUFFER_SIZE = 9600;
    /**
     * 起始合成包索引
     */
    private static int START_PACKET_INDEX = 0;
    /**
     * 最后一个合成包索引
     */
    private static int END_PACKET_INDEX = -1;

    /**
     * Receives start, progress and finish callbacks on the player thread, which calls it without a
     * null check, so it must be set before playback.
     */
    NativePlayerListener listener;

    /**
     * 已经播放的时间（毫秒）
     */
    private volatile int seekBaseMillsTime = 0;
    /**
     * 播放头的基准值：AudioTrack.getPlaybackHeadPosition()
     */
    private volatile long audioTrackBaseHeadPosition = 0;
    /**
     * 暂停时间（毫秒）
     */
    private volatile long pausedTimeMills = 0;
    /**
     * 音频播放器是否停止
     */
    private volatile boolean isStop = false;
    /**
     * 是否正在播放
     */
    private volatile boolean isPlaying = false;
    /**
     * 是否暂停
     */
    private volatile boolean isPause = false;
    /**
     * Android音频播放器
     */
    private AudioTrack audioTrack;

    /**
     * Created by init and released by destroy; the player thread reads from it, so init must come
     * before prepare.
     */
    private SampleReader sampleReader;
    /**
     * native播放器线程
     */
    private Thread playerThread;

    public void setListener(NativePlayerListener listener){
        this.listener = listener;
    }

    public void setAudioStreamType(int audioStreamType){
    }

    /**
     * Writes the static rate shared by all NativePlayer instances; the reader and AudioTrack pick
     * it up only at init and prepare, while getCurrentTimeMills uses it right away.
     */
    public void setSampleRate(int srate){
        sampleRateInHz = srate;
    }

    public int getSampleRate(){
        return sampleRateInHz;
    }

    /**
     * Creates a new AudioReader at the current rate and resets the play flags and the time base;
     * always returns true.
     */
    public boolean init(){
        //初始化native侧的音频读取接口
        Log.d(TAG, "init");
        this.sampleReader = new AudioReader();
        this.sampleReader.init(sampleRateInHz);
        this.initPlayState();
        this.seekBaseMillsTime = 0;
        this.audioTrackBaseHeadPosition = 0;
        return true;
    }

    public void prepare(){
        //初始化AudioTrack并启动播放线程
        Log.d(TAG, "prepare");
        // Resets the flags before the thread starts, so the thread begins idle (not playing and
        // not stopped) and waits for start.
        this.initPlayState();
        this.initAudioTrack();
        // The thread is running before start is called; until then it yields in a loop waiting for
        // isPlaying.
        this.startPlayerThread();
    }

    public void prepare(float left_vol, float right_vol ){
        this.prepare();
        // Applies the stereo volume to the AudioTrack that prepare just built.
        if(audioTrack != null){
            audioTrack.setStereoVolume(left_vol, right_vol);
        }
    }

    /**
     * 初始化native播放状态
     */
    private void initPlayState(){
        this.isPlaying = false;
        this.isStop = false;
        this.isPause = false;
    }

    /**
     * 开启native播放线程
     */
    private void startPlayerThread(){
        playerThread = new Thread(new PlayerThread(), "NativePlayerThread");
        playerThread.start();
    }

    /**
     * 初始化java侧的AudioTrack实例
     */
    private void initAudioTrack(){
        // The buffer is the platform minimum for this rate, mono and 16-bit, so streaming writes
        // of up to 9600 samples (400 ms at 24000 Hz) block until space frees up.
        int minBufSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        audioTrack = new AudioTrack(audioStreamType, sampleRateInHz, channelConfig, audioFormat, minBufSize, AudioTrack.MODE_STREAM);
    }

    /**
     * 关闭释放audiotrack实例
     */
    private void closeAudioTrack(){
        try {

            // Release is skipped for a track that failed to initialize; errors are only printed,
            // so stop still goes on to destroy.
            if (audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                audioTrack.release();
            }
        } catch (Throwable ex){
            ex.printStackTrace();
        }
    }

    /**
     * 开始播放合成音频流
     */
    public void start(){
        Log.d(TAG, "start");
        // Ignored while already playing or paused; pause is left through resume.
        if(isPlaying || isPause) return;

        // Uses the class monitor, the same one the player thread holds while it snapshots the
        // flags, so the thread sees all three flags change together.
        synchronized (NativePlayer.class) {
            try {
                if(audioTrack != null){
                    audioTrack.play();
                }
            } catch (Throwable ex){
                Log.e(TAG, "start: audioTrack.play failed", ex);
                // If play fails the flags are left unchanged, so the thread keeps idling and start
                // can be tried again.
                return;
            }
            //播放状态设置
            isPlaying = true;
            isPause = false;
            isStop = false;
        }
    }

    /**
     * 暂停播放合成音频流
     */
    public void pause() {
        Log.d(TAG, "pause");
        // No effect when already paused or stopped; the flags still change if audioTrack.pause
        // throws, because the exception is swallowed.
        if(isPause || isStop) return;
        synchronized (NativePlayer.class) {
            try {
                if(audioTrack != null){
                    audioTrack.pause();
                }
            } catch (Throwable ex){

            }
            //播放状态设置
            isPlaying = false;
            isPause = true;
            isStop = false;
        }
    }

    /**
     * 继续播放合成音频流
     */
    public void resume(){
        Log.d(TAG, "resume");
        // Acts only from the paused state and never after stop.
        if(!isPause || isStop) return;
        synchronized (NativePlayer.class) {
            try {
                if(audioTrack != null){
                    audioTrack.play();
                }
            } catch (Throwable ex){

            }
            isPlaying = true;
            isPause = false;
            isStop = false;
        }
    }

    /**
     * 结束合成音频流播放
     */
    public void stop(){
        Log.d(TAG, "stop");
        // Repeated calls return here, because isStop stays true until init resets it.
        if(isStop){
            return;
        }

        // Without an AudioTrack only destroy runs, and there is no thread join.
        if(audioTrack == null){
            this.destroy();
            return;
        }

        if(audioTrack != null && audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
            try {
                audioTrack.stop();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }

        // isStop must be set before the join: the player thread checks it to leave its loops, and
        // without it the join would not return.
        isPlaying = false;
        isPause = false;
        isStop = true;

        try {
            Log.i(TAG, "join playerThread....");
            if(playerThread != null) {
                // Waits for the thread so the AudioTrack is not released while the thread may
                // still write to it.
                playerThread.join();
                playerThread = null;
            }
            Log.i(TAG, " playerThread ended....");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        this.closeAudioTrack();
        this.destroy();
    }

    /**
     * 销毁播放器，释放音频读取器；销毁后如需播放，需重新init并prepare
     */
    public void destroy(){
        // Only clears references and releases the reader; joining the thread and releasing the
        // track are done in stop, which calls this last.
        playerThread = null;
        audioTrack = null;
        if(this.sampleReader != null) {
            this.sampleReader.destory();
            this.sampleReader = null;
        }
    }

    /**
     * 设置双声道音量
     * @param left_vol
     * @param right_vol
     * @return
     */
    public int setStereoVolume(float left_vol, float right_vol){
        try {
            if(audioTrack != null){
                // Returns the AudioTrack status code; 0 is returned when there is no track or the
                // call throws.
                return audioTrack.setStereoVolume(left_vol, right_vol);
            }
        } catch (Throwable ex){
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取播放器当前时间
     * @return
     */
    public int getCurrentTimeMills(){
        try {
            // Reports 0 before prepare, after stop, or on any exception.
            if(audioTrack == null || audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED){
                return 0;
            }
            long curheadpos = audioTrack.getPlaybackHeadPosition();

            // Frames played since the base, converted to ms: for example 12000 frames at 24000 Hz
            // gives 12000 * 1000 / 24000 = 500 ms, added to seekBaseMillsTime, which is 0 after
            // init.
            final long headpos = curheadpos - audioTrackBaseHeadPosition;
            final int cur_time_mills = (int)  (headpos * 1000f / sampleRateInHz);
            return seekBaseMillsTime + cur_time_mills;
        } catch (Throwable ex){

        }
        return 0;
    }

    /**
     * Runnable for the player thread; its buffers are reused for every read and nulled when the
     * thread ends.
     */
    class PlayerThread implements Runnable{
        /**
         * Each read takes up to READ_BUFFER_SIZE samples; the one-element arrays receive progress,
         * packet index and utterance id.
         */
        private short[] samples = new short[READ_BUFFER_SIZE];
        private float[] progress = new float[1];
        private int[] index = new int[1];
        private String[] utteranceId = new String[1];
        @Override
        public void run() {
            Log.i(TAG, "start Native player thread...");
            try {
                int sample_cnt = 0;
                boolean cur_isplaying
                        = NativePlayer.this.isPlaying;
                boolean cur_ispause
                        = NativePlayer.this.isPause;
                boolean cur_stoped = NativePlayer.this.isStop;
                outer:
                while (!NativePlayer.this.isStop) {
                    while(true) {
                        // Snapshots the three flags under the class lock that start, pause and
                        // resume also use.
                        synchronized (NativePlayer.class) {
                            cur_isplaying = NativePlayer.this.isPlaying;
                            cur_ispause = NativePlayer.this.isPause;
                            cur_stoped = NativePlayer.this.isStop;
                        }

                        // While not playing or paused, yields and loops; once stopped it falls
                        // through so the check below ends the thread.
                        if (!cur_isplaying || cur_ispause) {
                            if (!cur_stoped) {
                                Thread.yield();
                                continue;
                            }
                        }

                        // Reads the live flag rather than the snapshot, so a stop that arrived
                        // since the snapshot takes effect before another read.
                        if (NativePlayer.this.isStop) {
                            break outer;
                        }

                        // sample_cnt is the number of samples placed in samples; index[0] decides
                        // how the packet is handled.
                        sample_cnt = NativePlayer.this.sampleReader.readSamples(samples, READ_BUFFER_SIZE,
                                progress, index, utteranceId);
                        Log.i(TAG, "readSamples res:sample_count=" + sample_cnt + ",progress=" + progress[0]
                                + ",index=" + index[0] + ",utteranceId=" + utteranceId[0]);
                        // Index 0 is an utterance header: only onSpeechStart fires and nothing is
                        // written.
                        if (index[0] == START_PACKET_INDEX) {
                            NativePlayer.this.listener.onSpeechStart(utteranceId[0]);
                            break;
                            //获取包头，提取合成tag
                        } else if (index[0] == END_PACKET_INDEX) {
                            // Index -1 ends the utterance and reports success with code 0.
                            Log.i(TAG, "SendonSpeechFinish : index=" + index[0] + utteranceId[0]);
                            NativePlayer.this.listener.onSpeechFinish(utteranceId[0], new SpeechError(0, "Success."));
                            break;
                        } else if (index[0] > 0) {
                            //获取正常合成语音数据
                            if (sample_cnt > 0) {
                                // A positive index carries audio: progress is reported first, then
                                // the samples are written if the track is initialized.
                                NativePlayer.this.listener.onSpeechProgress(utteranceId[0], progress[0]);
                                if (NativePlayer.this.audioTrack != null && NativePlayer.this.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                                    NativePlayer.this.audioTrack.write(samples, 0, sample_cnt);
                                }
                            } else {
                                try {
                                    // An audio packet with no samples backs off 10 ms instead of
                                    // reading again at once.
                                    Thread.sleep(10L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        } else {
                            try {
                                // Any index below -1 also backs off 10 ms before the next read.
                                Thread.sleep(10L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            } catch (Error e) {
                // Only Error is caught; a RuntimeException leaves run directly and skips the lines
                // below.
                e.printStackTrace();
            }

            Log.i(TAG, "end Native player thread...");
            this.samples = null;
            this.progress = null;
            this.index = null;
            this.utteranceId = null;
        }
    }
}
