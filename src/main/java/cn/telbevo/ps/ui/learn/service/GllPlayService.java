/*
 * Plays a list of stories in the background with one shared MediaPlayer. Start intents carry a
 * "MSG" extra that onStartCommand turns into play, pause, resume, stop, previous, next, seek or
 * tick, and broadcasts from other screens and from the notification buttons drive it too. The
 * playlist, current index, pause flag, loop mode and timer counters are static, so other classes
 * read and set them directly. play decides whether streaming is allowed, play2 resets the player,
 * sends remote paths through the caching proxy and prepares asynchronously, and PreparedListener
 * starts playback and broadcasts the duration. A one-second handler loop broadcasts the position,
 * and the completion listener moves on according to loop mode and the count timer.
 */
package cn.telbevo.ps.ui.learn.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.priraren.framework.util.AppUtils;
import cn.priraren.framework.util.NetworkUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseApplication;
import cn.telbevo.ps.notification.NotificationUtils;
import cn.telbevo.ps.receiver.BroadcastUtils;
import cn.telbevo.ps.receiver.ReceiverCommon;
import cn.telbevo.ps.ui.learn.activity.GllPlayActivity;
import cn.telbevo.ps.ui.learn.activity.LockScreenActivity;
import cn.telbevo.ps.ui.learn.db.StoryDbUtil;
import cn.telbevo.ps.ui.learn.entity.AllStory;
import cn.telbevo.ps.ui.learn.utils.AlarmUtils;
import cn.telbevo.ps.ui.learn.utils.HttpProxyCacheUtil;
import cn.telbevo.ps.ui.learn.utils.ToolUtils;
import cn.telbevo.ps.ui.weke.service.PlayerService;
import cn.telbevo.ps.util.ImageUtil;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.dialog.LearnStoryNetworkPlayDialog;
import cn.telbevo.ps.xlog.XlogUtils;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements CacheListener so the caching proxy can report download progress through
 * onCacheAvailable for each URL registered in play2 or onPrepared.
 */
public class GllPlayService extends Service implements CacheListener{
	
    /**
     * Looked up by reflection in onCreate; both stay null when the methods are not found.
     */
    private Method mStartForeground;  
    private Method mStopForeground;  
    
    /**
     * The tick updates this only while the player is playing, so after a pause it keeps the last
     * position, which resume restarts from.
     */
    private int currentTime;          //当前播放时间
    private int duration;             //总时长
    
    public GllReceiver gllReceiver;  
    
    /** 播放列表 */
    public static List<AllStory> playList = new ArrayList<AllStory>();
    /**正在准备/加载中。。。*/
    private static int IS_SEEK_LOADING=0;  
    /**正在播放的歌曲在列表中的下标*/
    public static int currentPlay = -1;   
    /** 播放模式 */
    public static int PLAY_LOOPING_STATUS = 0;
    /**是否暂停*/
    public static boolean isPause = true;
    /**列表循环*/
    public static int PLAY_LOOPING_ORDER = 0;
    /**单曲循环*/
    public static int PLAY_LOOPING_ONE = 1;
    /**全部循环*/
    public static int PLAY_LOOPING_ALL = 2;
    /**不循环*/
    public static int PLAY_NO_LOOPING = 3;
    /**
     * Timer mode: 0 for none, DEFINE_TIME_TYPE_TIME for a timed stop, DEFINE_TIME_TYPE_COUNT for
     * stopping after a number of finished stories.
     */
    public static int DEFINE_TIME_TYPE = 0;
    public static int DEFINE_TIME_TYPE_TIME = 1;
    public static int DEFINE_TIME_TYPE_COUNT = 2;
    /**
     * Set to 1 when the story-count target is reached; the completion listener then pauses right
     * after switching stories.
     */
    public static int NEEDSTOP = 0;
    /**
     * START_COUNT counts finished stories from 1 and RECORD_COUNT is the target from setCount;
     * with a target of 3, the third normal completion sets NEEDSTOP.
     */
    public static int START_COUNT = 1;
    public static int RECORD_COUNT = 0;
    /**
     * Path of the current story; play2 replaces it with a downloaded file path or a proxy URL
     * before handing it to the player.
     */
    private static String PLAY_MUSIC_PATH = "";
    private boolean isPerpare = false;
    
    /**
     * Static so that timeFinish and cleanList can reach it; onDestroy sets it to null, which is
     * why each use checks for null first.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Position to show while the player reports 0: the seek target, 0, or -1 after the list
     * wrapped or a load failed without network, which makes the tick send duration 0.
     */
    public static int PLAY_CURRENT_TIME = 0;
    private int msg;                             //activiy传递过来的消息
    private int indexActivityTag;                //来源页面标记
    AudioManager mAudioManager;
    /**
     * Set in onCreate and used as the Context for broadcasts, logs and notifications, including
     * from static methods.
     */
    private static GllPlayService gllPlayService;
    public static BaseApplication application = null;
    
    PowerManager.WakeLock wakeLock;
    /**
     * Parameter types of startForeground(int, Notification) and stopForeground(boolean), used for
     * the reflective lookup.
     */
    private static final Class[] mStartForegroundSignature = new Class[] {  
        int.class, Notification.class };  
	private static final Class[] mStopForegroundSignature = new Class[] {  
        boolean.class };  
	private Object[] mStartForegroundArgs = new Object[2];  
	private Object[] mStopForegroundArgs = new Object[1]; 
    private Notification notification=null;
    PendingIntent contentIntent=null;
    
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener = null;  //音频焦点监听
    
    private static final String TAG = "gllPlayService";
	/**
	 * Extra key naming the notification button that was pressed; the four ids below also serve as
	 * PendingIntent request codes.
	 */
	public static final String INTENT_BUTTONID_TAG = "actionButtonId";
	public static final int BUTTON_PREV_ID = 1;
	public static final int BUTTON_PALY_ID = 2;
	public static final int BUTTON_NEXT_ID = 3;
	public static final int BUTTON_CLEAN = 4;
	
	/**
	 * Receives cache progress converted to milliseconds; set through setOnCacheListener and shared
	 * by all instances.
	 */
	private static OnCacheListener onCacheListener;
	
	/**每秒广播一次播放进度和加载状态*/
    private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1){
				if(mediaPlayer!=null){
					// When the player is paused or still preparing, the previous value is kept
					// instead of the player's position.
					currentTime = mediaPlayer.isPlaying() ? mediaPlayer.getCurrentPosition() : currentTime;
					Log.e(TAG, "currentTime: " + currentTime +" : PPLAY_CURRENT_TIMELAY_CURRENT_TIME = " + PLAY_CURRENT_TIME);
					Intent durationIntent = new Intent();
					durationIntent.putExtra("duration", duration);
					// The player reports 0 but a stored position exists: -1 hides the indicator
					// and zeroes the duration, and any other value is shown as the position, with
					// the indicator following IS_SEEK_LOADING.
					if(currentTime == 0 && PLAY_CURRENT_TIME != 0) {
						if (PLAY_CURRENT_TIME==-1) {
							currentTime = 0;
							durationIntent.putExtra("duration", 0);
							durationIntent.putExtra("msg", "dismiss");
						}else {
							currentTime = PLAY_CURRENT_TIME;
							durationIntent.putExtra("msg", "show");
							if (IS_SEEK_LOADING==0) {
								durationIntent.putExtra("msg", "dismiss");
							}else {
								durationIntent.putExtra("msg", "show");
							}
						}
					}else {
						// Nothing has played yet: the indicator stays hidden only when
						// IndexActivityTag was 1 in the last start intent.
						if (currentTime == 0 && PLAY_CURRENT_TIME==0) {
							if (indexActivityTag==1) {
								durationIntent.putExtra("msg", "dismiss");
							}else {
								durationIntent.putExtra("msg", "show");
							}
						} else {
							durationIntent.putExtra("msg", "dismiss");
						}
					}
					// These two overrides decide last: an active seek always shows the indicator,
					// and otherwise playback hides it.
					if (mediaPlayer.isPlaying()) {
						durationIntent.putExtra("msg", "dismiss");
					}
					if (IS_SEEK_LOADING==1) {
						durationIntent.putExtra("msg", "show");
					}
					Intent currentIntent = new Intent();
					currentIntent.putExtra("currentTime", currentTime);
					BroadcastUtils.sendBroadcastIntent(gllPlayService, ReceiverCommon.MUSIC_CURRENT, currentIntent);
					BroadcastUtils.sendBroadcastIntent(gllPlayService, ReceiverCommon.MUSIC_DURATION, durationIntent);
					// Re-posts itself, so once started the loop keeps running every second until
					// mediaPlayer becomes null.
					GllPlayService.this.handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		};
	};

	/**
	 * 是否因失去音频焦点而暂停
	 */
	private boolean isAudioAutoFocus = false;


    /**
     * Handles app broadcasts registered through BroadcastUtils in regReceiver: loop mode changes,
     * a request to play the current story from the start, screen-off, and stop or destroy
     * requests.
     */
    public class GllReceiver extends BroadcastReceiver{
    	@Override
    	public void onReceive(Context context, Intent intent) {
    		String action=intent.getAction();
    		int controlStatus;

    		if(action.equals(ReceiverCommon.CTR_ACTION)){
    			//播放模式
    			controlStatus=intent.getIntExtra("control",-1);
    			// Maps control values 0 to 3 onto the four loop constants; -1 for a missing extra,
    			// like any other value, leaves the mode unchanged.
    			switch (controlStatus) {
				case 0:
					PLAY_LOOPING_STATUS=PLAY_LOOPING_ORDER;
					break;
				case 1:
					PLAY_LOOPING_STATUS=PLAY_LOOPING_ONE;
					break;
				case 2:
					PLAY_LOOPING_STATUS=PLAY_LOOPING_ALL;
					break;
				case 3:
					PLAY_LOOPING_STATUS=PLAY_NO_LOOPING;
					break;
				default:
					break;
    			}
    		}else if(action.equals(ReceiverCommon.GLL_NETWORK_PLAY_ACTION)) {
    			// play(0) restarts the current story from the beginning and goes through the
    			// network check in play again.
    			play(0);
    		}else if(action.equals(Intent.ACTION_SCREEN_OFF)){
    			System.out.println("收到锁屏广播");
    			// The lock screen page opens only while a story is playing; FLAG_ACTIVITY_NEW_TASK
    			// is required to start an activity from a service.
    			if (!isPause) {
    				Intent i = new Intent(gllPlayService, LockScreenActivity.class);
        			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			startActivity(i);
				}
    			
    		}else if (action.equals(ReceiverCommon.GLL_SERVICE_DESTROY)) {
				// stopSelf leads to onDestroy, which releases the player, receivers and wake lock.
				stopSelf();
			}else if (action.equals(ReceiverCommon.GLL_SERVICE_STOP)) {
				// Unlike the destroy action, this keeps the service and player alive and only
				// pauses and clears the notification.
				finishStoryService();
			}
    	}
    }
    
    /**
     * Registered directly on the context in regReceiver so that it gets the broadcasts fired by
     * the notification buttons built in showButtonNotify.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if (action.equals(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON)) {
				int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);  
				switch (buttonId) {  
				case BUTTON_PREV_ID:  
					Log.d(TAG, "上一曲");  
	            	// The index wraps backwards: with five stories, index 0 moves to 4, and
	            	// previousEndXlog then logs the story that was left.
	            	if(currentPlay == 0){
						currentPlay = playList.size()-1;
					} else {
						currentPlay--;
					}
					PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					previousEndXlog();
					previous();
					break;

	            case BUTTON_PALY_ID:  
					Log.d(TAG, "播放/暂停");
	                // The button toggles on the shared isPause flag, so its action matches the
	                // icon chosen in showButtonNotify.
	                if(isPause){
	                	resume();
	                	XlogUtils.getInstance().storyResume(gllPlayService,
								getPlayingStory() == null ? "" : getPlayingStory().getDataId());
	                }else{
	                	pause();
	                	XlogUtils.getInstance().storyPause(gllPlayService,
								getPlayingStory() == null ? "" : getPlayingStory().getDataId());
	                }
					break;

	            case BUTTON_NEXT_ID: 
	            	Log.d(TAG, "下一曲");  
	            	// The index wraps forward: with five stories, index 4 moves to 0, and
	            	// nextEndXlog then logs the story before the new index.
	            	if(currentPlay == playList.size()-1){
	            		currentPlay = 0;
					} else {
						currentPlay++;
					}
	            	PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					nextEndXlog();
					next();
	                break;
	            case BUTTON_CLEAN:  
					Log.d(TAG, "清除"); 
					finishStoryService();
					break;
	            }
			}else if(action.equals(Intent.ACTION_SCREEN_OFF)){
    			System.out.println("收到锁屏广播");
    			if (!isPause) {
    				Intent i = new Intent(gllPlayService, LockScreenActivity.class);
        			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        			startActivity(i);
				}
    		}
		}
	};

    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
    	// A restarted service can receive a null intent; returning 0, the
    	// START_STICKY_COMPATIBILITY value, ends handling here.
    	if(intent == null){
    		return 0;
    	}
		msg=intent.getIntExtra("MSG",0);
		indexActivityTag=intent.getIntExtra("IndexActivityTag",0);
		// Pause and continue act on the current story; every other message picks the story from
		// the listPosition extra, and an out-of-range index falls back to 0.
		if (msg ==ToolUtils.PAUSE_MSG||msg ==ToolUtils.CONTINUE_MSG) {
			if(currentPlay < 0 || currentPlay > playList.size()-1){
				//越界时从第一首开始
				currentPlay = 0;
			}
		}else {
			//切换
			currentPlay = intent.getIntExtra("listPosition",0);
			if(currentPlay < 0 || currentPlay > playList.size()-1){
				//越界时从第一首开始
				currentPlay = 0;
			}
		}
		
		// An empty list ends here with no action, because the clamp above leaves index 0 even when
		// the list is empty.
		if (playList!=null && playList.size()>0 && playList.size()-1>=currentPlay) {
			PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
		}else {
			return super.onStartCommand(intent, flags, startId);
		}
		if (msg == ToolUtils.PLAY_MSG) {
			//播放 重置计数
			cancleCount();
			play(0);
		}else if(msg ==ToolUtils.PAUSE_MSG){
			pause();
			XlogUtils.getInstance().storyPause(gllPlayService,
					getPlayingStory() == null ? "" : getPlayingStory().getDataId());
		}else if (msg==ToolUtils.INIT_MUSIC){
			cancleCount();
			// INIT_MUSIC prepares the story but leaves it paused: pause sets isPause before
			// preparation ends, and onPrepared then pauses the player right after starting it.
			play(0);
			pause();
		}else if (msg==ToolUtils.STOP_MSG) {
			stop();
			XlogUtils.getInstance().storyPause(gllPlayService,
					getPlayingStory() == null ? "" : getPlayingStory().getDataId());
		}else if(msg==ToolUtils.CONTINUE_MSG){
			
			resume();
			XlogUtils.getInstance().storyResume(gllPlayService,
					getPlayingStory() == null ? "" : getPlayingStory().getDataId());
			
		}else if(msg ==ToolUtils.PRIVIOUS_MSG){
			cancleCount();
			previousEndXlog();
			previous();
		}else if(msg ==ToolUtils.NEXT_MSG){
			cancleCount();
			nextEndXlog();
			next();
		}else if(msg == ToolUtils.PROGRESS_CHANGE){
			//拖动
			resume();
			// isPause is cleared so that onPrepared does not pause again; a missing progress extra
			// gives -1, which play treats as a restart from the beginning.
			isPause = false;
			int time = intent.getIntExtra("progress", -1);
			currentTime = time;
			PLAY_CURRENT_TIME = time;
			play(time);
		}else if(msg == ToolUtils.PLAYING_MSG){
			// Starts the one-second progress broadcasts without touching the player.
			handler.sendEmptyMessage(1);
		}
		
	    return super.onStartCommand(intent, flags, startId);
	}

    @Override
    public void onCreate() {
    	super.onCreate();
		// Set first, because the broadcasts and listeners below use it as their Context.
		gllPlayService=GllPlayService.this;
		stopService(new Intent(gllPlayService, PlayerService.class));
		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running with the screen off; finishStoryService and
		// onDestroy release it and play2 acquires it again.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, GllPlayService.class.getName());
		wakeLock.acquire();
		try {  
	        mStartForeground = GllPlayService.class.getMethod("startForeground",  
	                mStartForegroundSignature);  
	        mStopForeground = GllPlayService.class.getMethod("stopForeground",  
	                mStopForegroundSignature);  
	    } catch (NoSuchMethodException e) {  
	        mStartForeground = mStopForeground = null;  
	    }
		// A random request code gives this PendingIntent, which opens GllPlayActivity from the
		// notification, its own identity.
		contentIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), new Intent(this, GllPlayActivity.class), 0);
		application = (BaseApplication)getApplication();
		mediaPlayer=new MediaPlayer();
		cancleCount();
		regReceiver();	
		// Requests permanent music focus once here; play2 requests it again for each story started
		// from the beginning.
		regAudioFocus();
		
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				Log.e(TAG, "onCompletion: duration = " + duration + " : currentTime = " + currentTime );
				// The end counts as early when more than 1% of the duration remains: with duration
				// 200000 and currentTime 150000, 100 - 75 = 25 > 1, so playback resumes at 150000
				// if the network is up and pauses otherwise. With duration 0 the ratio is NaN or
				// infinite, the test is false, and it counts as a normal end.
				if ((100-((double)currentTime/duration)*100 > 1)) {
					Log.e(TAG, "onCompletion: story = " + getPlayingStory().getName());
					if (NetworkUtils.isNetworkAvailable(gllPlayService)) {
						play(currentTime);
					}else {
						pause();
					}
				} else{
					PLAY_CURRENT_TIME = 0;
					// In count mode each normal end either reaches the target, which sets
					// NEEDSTOP, or adds one; the timing screen is told by broadcast in both cases.
					if (DEFINE_TIME_TYPE==DEFINE_TIME_TYPE_COUNT) {
						if (START_COUNT==RECORD_COUNT) {
							NEEDSTOP = 1;
						} else {
							START_COUNT++;
						}
						BroadcastUtils.sendBroadcast(GllPlayService.this, ReceiverCommon.TIMING_SETTING_ACTION, null);
					}
					Log.i("chopin", "PLAY_LOOPING_STATUS="+PLAY_LOOPING_STATUS);
					XlogUtils.getInstance().storyNormalEnd(gllPlayService,
							getPlayingStory() == null ? "" : getPlayingStory().getDataId());
					if(PLAY_LOOPING_STATUS == PLAY_LOOPING_ORDER){
						//顺序播放
						currentPlay++;
						// Past the last story the index wraps to 0 and the first story plays; the
						// UPDATE_ACTION broadcast tells screens the new index.
						if(currentPlay > playList.size()-1){
							//已经播放到最后一首
							PLAY_CURRENT_TIME = -1;
							mediaPlayer.seekTo(0);
							currentPlay = 0;
							Intent it = new Intent();
							it.putExtra("current", currentPlay);
							PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
							BroadcastUtils.sendBroadcastIntent(gllPlayService, ReceiverCommon.UPDATE_ACTION,it);
							play(0);

 						}else{
 							Intent it = new Intent();
 							it.putExtra("current", currentPlay);
 							BroadcastUtils.sendBroadcastIntent(gllPlayService,ReceiverCommon.UPDATE_ACTION,it);
 							PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
    							PLAY_CURRENT_TIME = 0;
 							play(0);
 						}
					}else if(PLAY_LOOPING_STATUS == PLAY_LOOPING_ALL){
						//全部循环
						currentPlay++;
						
						// Loop-all wraps the same way and always keeps playing.
						if(currentPlay > playList.size()-1){
							currentPlay = 0;
						}
						Intent it = new Intent();
						it.putExtra("current", currentPlay);
						BroadcastUtils.sendBroadcastIntent(gllPlayService,ReceiverCommon.UPDATE_ACTION,it);
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
						play(0);
					}else if(PLAY_LOOPING_STATUS == PLAY_LOOPING_ONE){
						//单曲循环
						XlogUtils.getInstance().storyPlay(gllPlayService,
								getPlayingStory() == null ? "" : getPlayingStory().getDataId());
						// Single-story loop restarts the already prepared source with start,
						// without going through play.
						mediaPlayer.start();
					}else if(PLAY_LOOPING_STATUS == PLAY_NO_LOOPING){
						//不循环：播放到这里即可
					}
					// Runs after the next story was requested: pause sets isPause, so onPrepared
					// pauses the new story as soon as it is ready.
					if (NEEDSTOP==1) {
						cancleCount();
						pause();
						XlogUtils.getInstance().storyPause(gllPlayService,
								getPlayingStory() == null ? "" : getPlayingStory().getDataId());
					}
				}
			}
		});

		mediaPlayer.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				//播放器如果报错，不报异常
				Log.e(TAG, "onError: what = " + what + " : extra = " + extra );
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener.
				return true;
			}
		});
	}


    private void regAudioFocus()
    {
        // isAudioAutoFocus records that playback was paused by a focus loss, so only those pauses
        // resume when focus returns and a pause by the user stays.
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener()
        {
            public void onAudioFocusChange(int focusChange)
            {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
                {
                    // Stop playback
                    if ((mediaPlayer != null) && (mediaPlayer.isPlaying()))
                    {
						pause();
						isAudioAutoFocus = true;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
                {
                	if (isAudioAutoFocus)
                    {
                        // Resume playback
						resume();
						isAudioAutoFocus = false;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
                {
                    // Pause playback
                    if ((mediaPlayer != null) && (mediaPlayer.isPlaying()))
                    {
						pause();
						isAudioAutoFocus = true;
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                {
                	if (isAudioAutoFocus)
                    {
                        // Resume playback
						resume();
						isAudioAutoFocus = false;
                    }
                }
            }
        };

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(mAudioFocusChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request permanent focus.
                AudioManager.AUDIOFOCUS_GAIN);
    }

    private void unRegAudioFocus()
    {
        if (mAudioManager != null)
        {
            if (mAudioFocusChangeListener != null)
            {
                mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
            }
        }
    }
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is stopped and released first, and the static field is set to null so that
		// static helpers skip it.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		unRegAudioFocus();
		clearNotification();
		// Clears the app-wide flag that allows streaming for this session, so the next start off
		// Wi-Fi goes through the check in play again.
		BaseApplication.isNetworkPlay = false;
		isPause=true;
		unRegRecviver();
		AlarmUtils.cancleMusicTime(this);

		if(wakeLock != null && wakeLock.isHeld()){
			wakeLock.release();
			wakeLock = null;
		}
		XlogUtils.getInstance().storyPause(gllPlayService,
				getPlayingStory() == null ? "" : getPlayingStory().getDataId());
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Started-only service; binding returns no interface.
		return null;
	}


	/**
	 * A positive position means a seek within the current story and skips the network check. A
	 * value of 0 or less starts from the beginning only when Wi-Fi is on, the user's play switch
	 * is set, streaming was allowed for the session, or the audio is in the temp cache or
	 * downloaded.
	 */
	private void play(int currentTime){
		if (currentTime>0) {
			seekPlay(currentTime);
		}else {
			boolean storePlaySwitch = SharePrefUtil.getInstance().getStorePlaySwitch(gllPlayService);
			String Url = getPlayingStory()==null ? "" : getPlayingStory().getAudiourl();
			String fileName = ToolUtils.getCacheFileName(Url);
			File fileCache = new File(ToolUtils.getTempPath(), fileName);
			File fine = new File(ToolUtils.getGllAudioPath(Url));
			PLAY_CURRENT_TIME = 0;
			GllPlayService.this.currentTime = 0;
			this.isPerpare = false;
			if (NetworkUtils.isWifi(gllPlayService)||storePlaySwitch||BaseApplication.isNetworkPlay||fileCache.exists()||fine.exists()) {
				play2(currentTime);
			}else {
				// Otherwise the player is reset and paused, and the user gets a dialog when some
				// network is up, or a no-network toast when none is.
				mediaPlayer.reset();
				pause();
				if (NetworkUtils.isNetworkAvailable(gllPlayService)) {
					Intent it= new Intent(gllPlayService, LearnStoryNetworkPlayDialog.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(it);
				}else {
					Toast.makeText(gllPlayService, getResources().getString(R.string.network_text), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}


	/**
	 * Seeks go straight to play2 with the target position.
	 */
	private void seekPlay(int currentTime){
		play2(currentTime);

	}

	
	
	private void play2(int currentTime){	
		String isTop =SharePrefUtil.getInstance().get("IS_GLLPLAY_TOP", "");
		// finishStoryService releases the wake lock without ending the service, so it is acquired
		// again here.
		if (wakeLock != null && !wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		try { 
			isPause = false;
			if (PLAY_MUSIC_PATH==null) {
				if (playList!=null && playList.size()-1>=currentPlay) {
					PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
				}
			}
			// Only a start from the beginning is logged as a play; seeks do not add a play entry.
			if (currentTime <= 0){
				//记录播放日志
				XlogUtils.getInstance().storyPlay(gllPlayService, playList.get(currentPlay).getDataId());

			}
			// Records the story in the database and sets a preference mark before playback starts.
			StoryDbUtil.getInstance().installTiningStory(playList.get(currentPlay));
			SharePrefUtil.getInstance().saveStoreLatelyTiningMark(true);

			// A downloaded copy takes the place of the remote URL; any path that is still remote
			// then goes through the caching proxy, which reports progress to onCacheAvailable.
			PLAY_MUSIC_PATH = getPlayMusicPath(PLAY_MUSIC_PATH);
			if (!ImageUtil.isNativeImagePath(PLAY_MUSIC_PATH)){
				HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
				proxy.registerCacheListener(gllPlayService, PLAY_MUSIC_PATH);
				PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
			}

			showButtonNotify(playList.get(currentPlay));
			// A nonzero position marks the seek as loading until onSeekComplete; a start from the
			// beginning requests audio focus again.
			if (currentTime != 0) {
				IS_SEEK_LOADING = 1;
			} else {
				regAudioFocus();
			}

			// reset returns the player to the idle state so that a new data source can be set,
			// whatever state it was in before.
			mediaPlayer.reset();
			if(PLAY_MUSIC_PATH != null){
				mediaPlayer.setDataSource(PLAY_MUSIC_PATH);
				if (PLAY_MUSIC_PATH.contains("http://") && !NetworkUtils.isNetworkAvailable(this)) {
					//如果没有网络，就不去加载
					PLAY_CURRENT_TIME = -1;
					Log.e(TAG, "play2: " + PLAY_MUSIC_PATH + " : " + PLAY_CURRENT_TIME);
					pause();
					return;
				}
				mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
					@Override
					public void onSeekComplete(MediaPlayer mp) {
						IS_SEEK_LOADING = 0;
					}
				});
				// The listener is set after prepareAsync and still gets the callback, because the
				// player created on this thread delivers it through this thread's looper after the
				// method returns.
				mediaPlayer.prepareAsync();
				PreparedListener preparedListener = new PreparedListener(currentTime);
				mediaPlayer.setOnPreparedListener(preparedListener);
			}
			handler.sendEmptyMessage(1);
		} catch (Exception e) {
			Log.i("chopin", "出错了"+currentTime);
			e.printStackTrace();
		}

	}
	
	/**
	 * Holds the start position for one prepare call, so that a seek and a fresh start are told
	 * apart when the player becomes ready.
	 */
	private final class PreparedListener implements OnPreparedListener {
		private int currentTime;
		public PreparedListener(int currentTime) {
			this.currentTime = currentTime;
		}
		public void onPrepared(MediaPlayer mp) {
			GllPlayService.this.isPerpare = true;
			// For a seek the player starts and then jumps; IS_SEEK_LOADING stays 1 until the seek
			// completes.
			if (currentTime > 0) { // 拖动时播放并跳转到指定位置
				mediaPlayer.start();
				mediaPlayer.seekTo(currentTime);
			} else {
				mediaPlayer.start(); // 开始播放
				// Rebuilds the path when it is null, sending non-local paths through the proxy the
				// same way as play2.
				if(PLAY_MUSIC_PATH == null && playList.size() > 0 && (playList.size()-1) >= currentPlay) {
					// 路径为空时从playList重新获取audiourl
					if(ImageUtil.isNativeImagePath(playList.get(currentPlay).getAudiourl())){
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
					}else{
						PLAY_MUSIC_PATH = playList.get(currentPlay).getAudiourl();
						HttpProxyCacheServer proxy = HttpProxyCacheUtil.getProxy();
						proxy.registerCacheListener(gllPlayService, PLAY_MUSIC_PATH);
						PLAY_MUSIC_PATH = proxy.getProxyUrl(PLAY_MUSIC_PATH);
					}
				}
				// Marks the story as listened to and saves it.
				playList.get(currentPlay).setIsTining(1);
				StoryDbUtil.getInstance().installTiningStory(playList.get(currentPlay));

			}
			// A pause requested during preparation, for example by INIT_MUSIC or the story-count
			// stop, takes effect here right after start.
			if (isPause) {	//如果已经暂停，并且渲染完毕
				mediaPlayer.pause();
			}

			Intent durationIntent = new Intent();
			// getDuration is valid only once the player is prepared; the value is kept for the
			// tick and the completion check.
			duration = mediaPlayer.getDuration();
			durationIntent.putExtra("duration", duration);
			durationIntent.putExtra("msg", "show");
			BroadcastUtils.sendBroadcastIntent(gllPlayService, ReceiverCommon.MUSIC_DURATION, durationIntent);
			
		}
	}

	/**
	 * Ends the session without destroying the service: the player keeps its source, the
	 * notification and music alarm are removed, and the wake lock is released.
	 */
	public void finishStoryService(){
		if (mediaPlayer !=null) {
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();
			}
		}
		isPause = true;
		clearNotification();
		AlarmUtils.cancleMusicTime(gllPlayService);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		XlogUtils.getInstance().storyPause(gllPlayService,
				getPlayingStory() == null ? "" : getPlayingStory().getDataId());

	}
	
	
	/**
	 * 暂停
	 */
	private void pause(){

		if (mediaPlayer!=null) {
			if(mediaPlayer.isPlaying()){
				mediaPlayer.pause();
			}
		}
		// isPause is set even when nothing is playing, so a preparation still in progress ends
		// paused.
		isPause = true;
		// Refreshes the notification so that its button shows the play icon; an out-of-range index
		// falls back to the first story.
		showButtonNotify(playList.get(currentPlay >= 0 && currentPlay <= (playList.size()-1) ? currentPlay : 0));
	}
	
	/**
	 * 播放
	 */
	private void resume(){	
		if (mediaPlayer!=null) {
			// Re-enters play with the last known position: a positive one prepares the source
			// again and seeks there, and 0 restarts from the beginning through the network check.
			play(currentTime);
		}
		

	}
	
	/**
	 * 上一首歌
	 */
	private void previous(){
		// The caller has already moved currentPlay; screens get the new index before play(0)
		// starts the story.
		Intent it = new Intent();
		it.putExtra("current", currentPlay);
		BroadcastUtils.sendBroadcastIntent(gllPlayService,ReceiverCommon.UPDATE_ACTION,it);
		play(0);
	}
	
	/**
	 * 下一首歌
	 */
	private void next(){
		// Same as previous; the caller has already advanced currentPlay.
		Intent it = new Intent();
		it.putExtra("current", currentPlay);
		BroadcastUtils.sendBroadcastIntent(gllPlayService, ReceiverCommon.UPDATE_ACTION,it);
		play(0);
	}

	/**
	 * 停止播放
	 */
	private void stop() {
		isPause = true;
		if (mediaPlayer != null) {
			// After stop the player must be prepared again before it can start; the last
			// PreparedListener is still set, so it starts the story and pauses it at once because
			// isPause is true.
			mediaPlayer.stop();
			try {
				mediaPlayer.prepareAsync();
			} catch (Exception e) {
				Log.i("chopin", "playservice stop()");
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
		// 可缓存区域 percentsAvailable
		if (onCacheListener != null && mediaPlayer != null){
			// Converts the cached percentage into time: 40% of a 300000 ms story gives 120000 ms.
			double v = (percentsAvailable / 100.0);
			double v1 = v * mediaPlayer.getDuration();
			onCacheListener.getCacheProgress(url, (int)v1);
		}
	}
	
	/**
	 * 得到正在播放的音频
	 * @return
	 */
	public static AllStory getPlayingStory() {
		// Returns null for an empty list or for an index outside it, including the initial -1.
		if(playList != null && playList.size() > 0 && (playList.size()-1 >= currentPlay) && currentPlay > -1){
			return playList.get(currentPlay);
		}
		return null;
	}
	
	/**
	 * 添加正在播放的音频
	 */
	public static void addPlayStory(AllStory story) {
		// Duplicates are matched by id or by equal name. A new story goes to the front, which
		// moves every existing entry up by one while currentPlay stays the same.
		List<AllStory> es=new ArrayList<AllStory>();
		es.addAll(playList);
		boolean canAdd=true;
		for(AllStory s:es){
			if(s.getDataId()==story.getDataId() || s.getName().equals(story.getName())){
				canAdd=false;
				break;
			}
		}
		if(!canAdd) return;
		playList.add(0, story);
	}
	/**
	 * 设置按点数结束
	 */
	public static void setCount(int count){
		// Switches to count mode with a target of count finished stories, counting from 1.
		DEFINE_TIME_TYPE=DEFINE_TIME_TYPE_COUNT;
		NEEDSTOP = 0;
		START_COUNT = 1;
		RECORD_COUNT = count;
	}
	
	/**
	 * 清楚点数限时状态
	 */
	public static void cancleCount(){
		// Turns off both timer modes and clears the seek-loading flag.
		DEFINE_TIME_TYPE=0;
		NEEDSTOP = 0;
		START_COUNT = 1;
		RECORD_COUNT = 0;
		IS_SEEK_LOADING = 0;
	}
	
	/**
	 * 设置按时间结束
	 */
	public static void setCountTime(){
		// Time mode; the stop itself comes later through timeFinish.
		DEFINE_TIME_TYPE=DEFINE_TIME_TYPE_TIME;
		NEEDSTOP = 0;
		START_COUNT = 1;
		RECORD_COUNT = 0;
	}
	
	/**
	 * 时间结束
	 */
	public static void timeFinish(){
		// Acts only in time mode: it pauses the player directly and saves the timing type as 0.
		if(DEFINE_TIME_TYPE==DEFINE_TIME_TYPE_TIME){
			
			NEEDSTOP = 1;
			START_COUNT = 1;
			RECORD_COUNT = 0;
			
			cancleCount();
			
			if (mediaPlayer!=null) {
				if(mediaPlayer.isPlaying()){
					mediaPlayer.pause();
				}
			}
			
			isPause = true;
			
			SharePrefUtil.getInstance().saveGllPlayTimingType(gllPlayService, 0, 0L);
		}
	}
	
	/**
	 * 得到播放的下标
	 * @param story
	 * @return
	 */
	public static int getStoryIndex(AllStory story){
		// Returns 0 when no story matches by id or name, the same result as a match at the first
		// position.
		int strIndex=0;
		for(int i=0;i<playList.size();i++){
			if(story.getDataId()== playList.get(i).getDataId() || story.getName().equals(playList.get(i).getName())){
				strIndex=i;
				break;
			}
		}
		return strIndex;
	}

	public static int getStoryIndexBuyType(AllStory story ,BaseApplication base){
		// Same lookup as getStoryIndex, with the same result of 0 when nothing matches.
		int strIndex=0;
		for(int i=0;i<playList.size();i++){
			if(story.getDataId()== playList.get(i).getDataId() || story.getName().equals(playList.get(i).getName())){
				strIndex=i;
				break;
			}
		}
		return strIndex;
	}

    public void stops(){

		// Brings the service to the foreground with the stored notification, then leaves the
		// foreground, removing the notification, and stops the service.
		startForeground(0,notification);
		stopForeground(true);
		stopSelf();

	}
    
    public static void cleanList(){
    	// Empties the static list; the player is stopped and prepared again, and reset if that
    	// throws.
    	playList.clear();
    	if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
				mediaPlayer.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				mediaPlayer.reset();
			}
		}
    }
    
    
    /***
     * 切到下一首时记录上一首的结束日志
     */
    private void nextEndXlog() {
    	// Called after currentPlay moved forward, so it logs the story before it: with five
    	// stories, index 0 logs index 4 and index 3 logs index 2.
    	int listSize = currentPlay == 0 ? playList.size() : currentPlay;
    	AllStory story = playList.size() == 0 ? null : playList.get(listSize-1);
    	if (story!=null) {
        	XlogUtils.getInstance().storyNextEnd(gllPlayService, story.getDataId());
		}
		
	}

	
	/**
	 * 切到上一首时记录原来那首的结束日志
	 */
	private void previousEndXlog() {
		// Called after currentPlay moved back, so it logs the story after it: with five stories,
		// index 4 logs index 0 and index 1 logs index 2.
		int listSize = currentPlay == playList.size()-1 ? 0 : currentPlay+1;
		AllStory story = playList.size() == 0 ? null : playList.get(listSize);
		if (story!=null) {
        	XlogUtils.getInstance().storyPreviousEnd(gllPlayService, story.getDataId());
		}
		
	}

	public static void setOnCacheListener(OnCacheListener cacheListener){
		onCacheListener = cacheListener;
	}

	/**
	 * Callback for cache progress, with the URL and the buffered time in milliseconds.
	 */
	public interface OnCacheListener{
		void getCacheProgress(String audioUrl, int time);
	}
	
	
	public void showButtonNotify(AllStory s){
		if (s==null) {
			return;
		}
		    RemoteViews views = new RemoteViews(getPackageName(), R.layout.learn_notification_story_view);  

		    if(s.getImgurl()!=null && !s.getImgurl().equals("")){
		    	// The cover is read from the image cache file; when that file is missing the
		    	// bitmap is null.
		    	views.setImageViewBitmap(R.id.custom_song_icon, getImageBitmap(s.getImgurl()));  
		    }else{
		    	views.setImageViewResource(R.id.custom_song_icon,  R.mipmap.story_loading_error);  
		    }
		    views.setTextViewText(R.id.tv_custom_song_name, s==null ? "" : s.getName());  
		    
		    //按钮不可见
		    if(AppUtils.getAppVersioCode() <= 9){
		    	views.setViewVisibility(R.id.ll_custom_button, View.GONE);
		    }else{
		    	//按钮可见
		    	views.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
		    
			    //暂停图标
			    if(isPause){
			    	views.setImageViewResource(R.id.btn_custom_play, R.mipmap.learn_play_ing_lock_btn); 
			    }else{
			    	//正在播放图标
			    	views.setImageViewResource(R.id.btn_custom_play, R.mipmap.learn_play_pause_lock_btn); 
			    }
		    }
		    // All buttons share one action and differ only in the extra, so each PendingIntent
		    // uses its button id as request code; with a single code, FLAG_UPDATE_CURRENT would
		    // make every button carry the last extra.
		    Intent i=new Intent(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON);
			//上一首按钮  
            i.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);  
            views.setOnClickPendingIntent(R.id.btn_custom_prev,  
                    PendingIntent.getBroadcast(this, BUTTON_PREV_ID, i,  
                    		PendingIntent.FLAG_UPDATE_CURRENT)); 
            //播放/暂停按钮  
            i.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);  
            views.setOnClickPendingIntent(R.id.btn_custom_play,  
                    PendingIntent.getBroadcast(this, BUTTON_PALY_ID, i,  
                    		PendingIntent.FLAG_UPDATE_CURRENT)); 
            
            //下一首按钮  
            i.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);  
            views.setOnClickPendingIntent(R.id.btn_custom_next,  
                    PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, i,  
                    		PendingIntent.FLAG_UPDATE_CURRENT)); 
            
            //关闭按钮  
            i.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLEAN);  
            views.setOnClickPendingIntent(R.id.clean,  
                    PendingIntent.getBroadcast(this, BUTTON_CLEAN, i, PendingIntent.FLAG_UPDATE_CURRENT));
            // Posts the notification under id 275; clearNotification removes it.
            NotificationUtils.getInstance(gllPlayService).sendCustomNotification(this,275,contentIntent,views);
	}
	
	private void clearNotification(){
		NotificationUtils.getInstance(gllPlayService).cancelNotification(this);
	}

	private Bitmap getImageBitmap(String imageUrl) {
		// Reads the image from its cache path; a missing file is logged and null is returned.
		String imageCachePath = ImageUtil.frescoImageCachePath(imageUrl);
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(new FileInputStream(imageCachePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	private String getPlayMusicPath(String playMusicPath){
		File fine = new File(ToolUtils.getGllAudioPath(playMusicPath));
		// Returns the downloaded file's path when it exists, and the given path unchanged
		// otherwise.
		return fine.exists() ? fine.getAbsolutePath() : playMusicPath;
	}
	
    private void regReceiver(){
		
		// GllReceiver is registered through BroadcastUtils and notificationReceiver on the context
		// itself; unRegRecviver removes each the same way it was added.
		gllReceiver = new GllReceiver();
		IntentFilter gllIntentFilter=new IntentFilter();
		gllIntentFilter.addAction(ReceiverCommon.CTR_ACTION);
		gllIntentFilter.addAction(ReceiverCommon.GLL_NETWORK_DOWNLOAD_ACTION);
		gllIntentFilter.addAction(ReceiverCommon.GLL_NETWORK_PLAY_ACTION);
		gllIntentFilter.addAction(ReceiverCommon.GLL_SERVICE_DESTROY);
		gllIntentFilter.addAction(ReceiverCommon.GLL_SERVICE_STOP);
		gllIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		BroadcastUtils.registerReceiver(this, gllReceiver, gllIntentFilter);
		
		
		IntentFilter buttonIntentFilter=new IntentFilter();
		buttonIntentFilter.addAction(ReceiverCommon.GLL_NOTIFICATION_ACTION_BUTTON);
		buttonIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(notificationReceiver,buttonIntentFilter);
	}
    
    private void unRegRecviver(){
    	if(gllReceiver != null){
    		BroadcastUtils.unregisterReceiver(this, gllReceiver);
    	}
    	if(notificationReceiver != null){
    		unregisterReceiver(notificationReceiver);
    	}
    }
}
