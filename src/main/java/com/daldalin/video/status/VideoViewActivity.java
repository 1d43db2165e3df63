/*
 * Plays one entry of VideoListActivity's static videoList, chosen by its static position, as an
 * embedded preview in a WebView, and lets the user download or share that video. onCreate reads
 * the entry, sets the static downloadUrl and videoTitle, configures the WebView and wires every
 * button. Every share button and the download button follow the same path: check the storage
 * permission, then the network. If the .mp4 named by the intent's "video" extra is already in the
 * public Downloads folder, it is shared at once. Otherwise a DownloadManager request is queued and
 * polled on the main thread every 500 ms, and the share starts when the download succeeds. Next
 * and previous change the static position and restart the activity, so the new instance's onCreate
 * must read that position.
 */
package com.daldalin.video.status;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.status.adapter.BaseActivity;
import app.status.adapter.NetworkHelper;
import app.status.adapter.VideoViewDelayedTask;
import app.status.adapter.VideoWebViewClient;

import java.io.File;

/**
 * The static downloadUrl and videoTitle hold values for the entry shown most recently, since each
 * onCreate overwrites them, and the static downloadVideo and the polling runnables read them.
 */
public class VideoViewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	public VideoView videoView;
	public TextView videoNameText, currentDurationText, totalDurationText;
	public ProgressBar progressBar;
	public ImageView playButton, pauseButton, backwardButton, forwardButton,
			downloadButton, shareButton, repeatButton, shuffleButton,
			whatsappButton, instaButton, facebookButton, moreShareButton;
	public MediaController mediaController;
	/**
	 * This Handler is created during construction on the main thread, so progressUpdater runs on
	 * the UI thread; the seek bar callbacks remove it from, and repost it to, this same handler.
	 */
	public Handler handler = new Handler();
	public SeekBar seekBar;
	public String videoName;
	public boolean shuffleOn = false;
	public boolean repeatOn = false;
	public boolean lastItemOnScreen = false;
	public Activity activity;
	/**
	 * One dialog field serves every flow: each click replaces it with a newly shown dialog, and
	 * later callbacks dismiss whatever dialog it refers to when they run.
	 */
	public ProgressDialog progressDialog;
	public String driveUrl, currentLink;
	public static String downloadUrl;
	public static String videoTitle;
	/**
	 * Copy of the shared position taken at creation; the name and title lookups further down read
	 * this copy, while the link lookups read the live static position.
	 */
	public int savedPosition;
	public WebView webView;

	public LinearLayout adsLayout;

	/**
	 * The same request code, 297, is passed to every permission request in this class.
	 */
	public int permissionRequestCode = 297;
	/**
	 * Assigned in onCreate before any click can run; its "video" extra gives the base name of the
	 * .mp4 file in Downloads that every existence check, download destination and share path uses.
	 */
	public Intent intent;

	public Runnable progressUpdater = new Runnable()
	{
		@SuppressLint("SetTextI18n")
		@Override
		public void run()
		{
		}
	};

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_video_view_demo);
		this.progressDialog = new ProgressDialog(this);
		this.savedPosition = VideoListActivity.position;
		Log.e("TAG-position", "onCreate: " + VideoListActivity.position);
		this.adsLayout = ((LinearLayout)findViewById(R.id.linear_ads));
		Log.e("videodata-link", VideoListActivity.videoList.get(VideoListActivity.position).link);
		Log.e("videodata-id", VideoListActivity.videoList.get(VideoListActivity.position).id);
		Log.e("videodata-name", VideoListActivity.videoList.get(VideoListActivity.position).name);
		Log.e("videodata-video", VideoListActivity.videoList.get(VideoListActivity.position).fileName);
		Log.e("videodata-thumb", VideoListActivity.videoList.get(VideoListActivity.position).thumbnail);
		this.instaButton = ((ImageView)findViewById(R.id.insta));
		this.facebookButton = ((ImageView)findViewById(R.id.facebook));
		this.whatsappButton = ((ImageView)findViewById(R.id.whatsapp));
		this.moreShareButton = ((ImageView)findViewById(R.id.share));
		// The link field of the list entry serves as the file id for both the download address and
		// the preview iframe.
		this.currentLink = VideoListActivity.videoList.get(VideoListActivity.position).link;
		Log.e("TAG", "onCreate:-- " + this.currentLink);
		// The link id is placed between a fixed download prefix and an export suffix. The result
		// is stored both in the instance field and in the static downloadUrl that every
		// DownloadManager request in this class parses.
		String url = "https://drive.google.com/uc?id=" + this.currentLink + "&export=download";
		this.driveUrl = url;
		downloadUrl = url;
		Log.e("uripath", url);
		Uri.parse(downloadUrl);
		// Instagram-style share: show a dialog, then after a delay download the file if it is
		// missing and share it to the package given to shareVideoToApp.
		this.instaButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Log.e("click insta", "insta");
				VideoViewActivity activity = VideoViewActivity.this;
				activity.progressDialog = ProgressDialog.show(activity, "BreakUp Video Status", "Instagram Share", true, true);
				// The 500 ms delay gives the dialog a chance to draw before the work below runs on
				// the main thread.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						VideoViewActivity activity = VideoViewActivity.this;
						// Without write permission, nothing is downloaded or shared; on API 23 and
						// above a permission request is made instead, and the user has to tap
						// again once it is granted.
						if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
						{
							if (NetworkHelper.isConnected(activity))
							{
								// This path has to match the destination set on the request below,
								// Downloads plus the extra plus ".mp4". If it does, a file left by
								// an earlier download is shared without being fetched again. For
								// example, an extra of clip checks Downloads/clip.mp4.
								if (!new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4").exists()) {
									try
									{
										Uri uri = Uri.parse(downloadUrl);
										DownloadManager.Request request = new DownloadManager.Request(uri);
										// The title is the entry's link, so the system
										// notification shows that link text.
										request.setTitle(videoTitle);
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.intent.getStringExtra("video") + ".mp4");
										// The "download" service name returns the DownloadManager;
										// the id that enqueue returns identifies the row that the
										// query below reads.
										DownloadManager manager = (DownloadManager) activity.getSystemService("download");
										long downloadId = manager.enqueue(request);
										DownloadManager.Query query = new DownloadManager.Query();
										// 31 is 1|2|4|8|16, which matches every status. The id
										// filter ties the query to this download's row alone.
										query.setFilterById(downloadId);
										query.setFilterByStatus(31);
										// Poll every 500 ms until the download has succeeded (8) or failed (16)
										new Handler().post(new Runnable()
										{
											@Override
											public void run()
											{
												// Each pass runs on the main thread and ends on
												// success or failure; a cursor with no rows (the
												// download was removed) counts as failed. Other
												// statuses query again 500 ms later.
												Cursor cursor = manager.query(query);
												// When moveToFirst finds no row, the status is
												// treated as failed, so polling stops instead of
												// repeating forever.
												int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
												cursor.close();
												if (status == DownloadManager.STATUS_SUCCESSFUL)
												{
													if (activity.progressDialog.isShowing()) {
														activity.progressDialog.dismiss();
													}
													try
													{
														if (activity.progressDialog.isShowing()) {
															activity.progressDialog.dismiss();
														}
														Log.e("  path movie", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4  000");
														// The share uses the same Downloads path that the
														// request wrote to, handed to shareVideoToApp with a
														// fixed target package.
														shareVideoToApp(activity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4", "com.instagram.android");
														return;
													}
													catch (Exception e)
													{
														if (activity.progressDialog.isShowing()) {
															activity.progressDialog.dismiss();
														}
														e.printStackTrace();
														Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
														return;
													}
												}
												if (status == DownloadManager.STATUS_FAILED)
												{
													if (activity.progressDialog.isShowing()) {
														activity.progressDialog.dismiss();
													}
													Toast.makeText(activity, "failed downloading video ", Toast.LENGTH_SHORT).show();
													return;
												}
												// Reposting this same runnable keeps the manager and
												// query it captured, so every pass checks the same
												// download id.
												new Handler().postDelayed(this, 500);
											}
										});
									}
									catch (Exception e)
									{
										// Only failures while building or queuing the request
										// reach here; they close the dialog and print the trace
										// without a toast.
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										e.printStackTrace();
									}
								}
								else
								{
									try
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										// The file already exists, so the dialog is closed first
										// and the chooser opens right away.
										shareVideoToApp(activity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4", "com.instagram.android");
									}
									catch (Exception e)
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										e.printStackTrace();
										Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
						else if (Build.VERSION.SDK_INT >= 23)
						{
							// Both storage permissions are requested together; the runtime request
							// exists only from API 23, so below that nothing happens.
							ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, activity.permissionRequestCode);
						}
					}
				}, 500L);
			}
		});
		// Delegates to shareByWhatsapp after the same 500 ms delay, so this button and the
		// btn_share case in onClick take one path.
		this.whatsappButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				VideoViewActivity activity = VideoViewActivity.this;
				activity.progressDialog = ProgressDialog.show(activity, "BreakUp Video Status", "Whatsapp Share", true, true);
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						VideoViewActivity activity = VideoViewActivity.this;
						activity.shareByWhatsapp(activity);
					}
				}, 500L);
			}
		});
		// Same flow as the button above; only the package passed to shareVideoToApp differs.
		this.facebookButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				VideoViewActivity activity = VideoViewActivity.this;
				activity.progressDialog = ProgressDialog.show(activity, "BreakUp Video Status", "Facebook Share", true, true);
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						VideoViewActivity activity = VideoViewActivity.this;
						if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
						{
							if (NetworkHelper.isConnected(activity))
							{
								if (!new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4").exists()) {
									try
									{
										Uri uri = Uri.parse(downloadUrl);
										DownloadManager.Request request = new DownloadManager.Request(uri);
										request.setTitle(videoTitle);
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.intent.getStringExtra("video") + ".mp4");
										DownloadManager manager = (DownloadManager) activity.getSystemService("download");
										long downloadId = manager.enqueue(request);
										DownloadManager.Query query = new DownloadManager.Query();
										query.setFilterById(downloadId);
										query.setFilterByStatus(31);
										// Poll every 500 ms until the download has succeeded (8) or failed (16)
										new Handler().post(new Runnable()
										{
											@Override
											public void run()
											{
												Cursor cursor = manager.query(query);
												int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
												cursor.close();
												if (status == DownloadManager.STATUS_SUCCESSFUL)
												{
													if (activity.progressDialog.isShowing()) {
														activity.progressDialog.dismiss();
													}
													try
													{
														if (activity.progressDialog.isShowing()) {
															activity.progressDialog.dismiss();
														}
														shareVideoToApp(activity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4", "com.facebook.katana");
														return;
													}
													catch (Exception e)
													{
														if (activity.progressDialog.isShowing()) {
															activity.progressDialog.dismiss();
														}
														e.printStackTrace();
														Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
														return;
													}
												}
												if (status == DownloadManager.STATUS_FAILED)
												{
													if (activity.progressDialog.isShowing()) {
														activity.progressDialog.dismiss();
													}
													Toast.makeText(activity, "failed downloading video ", Toast.LENGTH_SHORT).show();
													return;
												}
												new Handler().postDelayed(this, 500);
											}
										});
									}
									catch (Exception e)
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										e.printStackTrace();
									}
								}
								else
								{
									try
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										shareVideoToApp(activity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4", "com.facebook.katana");
									}
									catch (Exception e)
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										e.printStackTrace();
										Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
						else if (Build.VERSION.SDK_INT >= 23)
						{
							ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, activity.permissionRequestCode);
						}
					}
				}, 500L);
			}
		});
		// Same download-then-share flow, but it ends in shareVideo, which sets no package, so the
		// chooser offers every app that accepts the video type.
		this.moreShareButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				VideoViewActivity activity = VideoViewActivity.this;
				activity.progressDialog = ProgressDialog.show(activity, "BreakUp Video Status", "Please Wait", true, true);
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						VideoViewActivity activity = VideoViewActivity.this;
						if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
						{
							if (NetworkHelper.isConnected(activity))
							{
								if (!new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4").exists()) {
									try
									{
										Uri uri = Uri.parse(downloadUrl);
										DownloadManager.Request request = new DownloadManager.Request(uri);
										request.setTitle(videoTitle);
										request.allowScanningByMediaScanner();
										request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
										request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.intent.getStringExtra("video") + ".mp4");
										DownloadManager manager = (DownloadManager) activity.getSystemService("download");
										long downloadId = manager.enqueue(request);
										DownloadManager.Query query = new DownloadManager.Query();
										query.setFilterById(downloadId);
										query.setFilterByStatus(31);
										// Poll every 500 ms until the download has succeeded (8) or failed (16)
										new Handler().post(new Runnable()
										{
											@Override
											public void run()
											{
												Cursor cursor = manager.query(query);
												int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
												cursor.close();
												if (status == DownloadManager.STATUS_SUCCESSFUL)
												{
													if (activity.progressDialog.isShowing()) {
														activity.progressDialog.dismiss();
													}
													try
													{
														if (activity.progressDialog.isShowing()) {
															activity.progressDialog.dismiss();
														}
														// shareVideo has no try/catch of its own, so a
														// FileProvider or startActivity failure lands in the
														// catch below and shows "Error!".
														shareVideo(activity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4");
														return;
													}
													catch (Exception e)
													{
														if (activity.progressDialog.isShowing()) {
															activity.progressDialog.dismiss();
														}
														e.printStackTrace();
														Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
														return;
													}
												}
												if (status == DownloadManager.STATUS_FAILED)
												{
													if (activity.progressDialog.isShowing()) {
														activity.progressDialog.dismiss();
													}
													Toast.makeText(activity, "failed downloading video ", Toast.LENGTH_SHORT).show();
													return;
												}
												new Handler().postDelayed(this, 500);
											}
										});
									}
									catch (Exception e)
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										e.printStackTrace();
									}
								}
								else
								{
									try
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										shareVideo(activity, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + activity.intent.getStringExtra("video") + ".mp4");
									}
									catch (Exception e)
									{
										if (activity.progressDialog.isShowing()) {
											activity.progressDialog.dismiss();
										}
										e.printStackTrace();
										Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
									}
								}
							}
						}
						else if (Build.VERSION.SDK_INT >= 23)
						{
							ActivityCompat.requestPermissions(activity, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, activity.permissionRequestCode);
						}
					}
				}, 500L);
			}
		});
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		// The connectivity check here only warns: the activity goes on loading the preview even
		// when offline.
		NetworkInfo networkInfo = ((ConnectivityManager)getSystemService("connectivity")).getActiveNetworkInfo();
		boolean connected = networkInfo != null && networkInfo.isConnectedOrConnecting();
		if (!connected) {
			Toast.makeText(this, "Please Connect to Internet", Toast.LENGTH_LONG).show();
		}
		// activity is a self-reference; btn_share passes it to shareByWhatsapp as the Context.
		this.activity = this;
		this.progressBar = ((ProgressBar)findViewById(R.id.progrss));
		this.intent = getIntent();
		try
		{
			// If the saved position has no entry, the shared position is reset to 1 and the
			// activity restarts with the same intent.
			this.videoName = VideoListActivity.videoList.get(this.savedPosition).name;
		}
		catch (Exception e)
		{
			VideoListActivity.position = 1;
			finish();
			startActivity(getIntent());
		}
		try
		{
			// videoTitle gets the entry's link, not its name; it becomes the title of every later
			// download request.
			videoTitle = VideoListActivity.videoList.get(this.savedPosition).link;
		}
		catch (Exception e)
		{
			VideoListActivity.position = 1;
			finish();
			startActivity(getIntent());
		}
		this.videoView = ((VideoView)findViewById(R.id.videoview));
		this.videoNameText = ((TextView)findViewById(R.id.text_videoname));
		this.playButton = ((ImageView)findViewById(R.id.btn_play));
		this.pauseButton = ((ImageView)findViewById(R.id.btn_pause));
		this.backwardButton = ((ImageView)findViewById(R.id.btn_backward));
		this.forwardButton = ((ImageView)findViewById(R.id.btn_forward));
		this.downloadButton = ((ImageView)findViewById(R.id.btn_download));
		this.shareButton = ((ImageView)findViewById(R.id.btn_share));
		this.repeatButton = ((ImageView)findViewById(R.id.btn_Repeat));
		this.shuffleButton = ((ImageView)findViewById(R.id.btn_Shuffle));
		this.seekBar = ((SeekBar)findViewById(R.id.seekBar_luminosite));
		this.currentDurationText = ((TextView)findViewById(R.id.txt_current_duration));
		this.totalDurationText = ((TextView)findViewById(R.id.txt_total_duration));
		this.currentLink = VideoListActivity.videoList.get(VideoListActivity.position).link;
		Log.e("vidoe link check", this.currentLink + "  completeeee");
		// The preview is an iframe sized to fill the page, built from the link id; loading it
		// through loadData below keeps the page local while the iframe fetches the remote preview.
		String html = "<html><body><iframe width='100%' height='100%' src=\"https://drive.google.com/file/d/" + this.currentLink + "/preview\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe></body></html>";
		this.webView = ((WebView)findViewById(R.id.webview));
		this.webView.setBackgroundDrawable(getResources().getDrawable(R.drawable.clrbg));
		CookieManager.getInstance().setAcceptCookie(true);
		// setAcceptThirdPartyCookies exists only from API 21; the iframe loads content from
		// another origin, so it needs third-party cookies.
		if (Build.VERSION.SDK_INT >= 21) {
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}
		WebSettings settings = this.webView.getSettings();
		// JavaScript, DOM storage and autoplay without a user gesture are enabled so the embedded
		// player can start inside the iframe.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		settings.setSupportMultipleWindows(true);
		settings.setEnableSmoothTransition(true);
		settings.setLoadsImagesAutomatically(true);
		this.webView.setWebViewClient(new WebViewClient());
		this.webView.setWebChromeClient(new WebChromeClient());
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// The WebView keeps only one client, so this VideoWebViewClient replaces the plain
		// WebViewClient set a few lines above.
		this.webView.setWebViewClient(new VideoWebViewClient(this));
		settings.setJavaScriptEnabled(true);
		this.webView.loadData(html, "text/html", "utf-8");
		// One listener, this activity's onClick, dispatches these eight buttons by view id; the
		// four share buttons wired earlier use their own listeners.
		this.playButton.setOnClickListener(this);
		this.pauseButton.setOnClickListener(this);
		this.backwardButton.setOnClickListener(this);
		this.forwardButton.setOnClickListener(this);
		this.downloadButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.repeatButton.setOnClickListener(this);
		this.shuffleButton.setOnClickListener(this);
		this.seekBar.setOnSeekBarChangeListener(this);
		this.videoNameText.setText(this.videoName);
		this.mediaController = new MediaController(this);
		this.mediaController.setAnchorView(this.videoView);
		try
		{
			// The seek bar works on a fixed 0–100 range, and the first progressUpdater run is
			// scheduled 100 ms after creation.
			this.seekBar.setProgress(0);
			this.seekBar.setMax(100);
			this.handler.postDelayed(this.progressUpdater, 100L);
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
		// A VideoViewDelayedTask built with this activity is posted to run 4 seconds after
		// creation.
		new Handler().postDelayed(new VideoViewDelayedTask(this), 4000L);
	}

	/**
	 * A raw AsyncTask; its onPreExecute, onPostExecute and onCancelled run on the main thread, and
	 * only doInBackground runs on a worker.
	 */
	public class DownloadVideoTask extends AsyncTask {

		@Override
		public void onPreExecute() {
			// The toast reports the save folder before the download starts; it names Downloads,
			// where downloadVideo sends the file.
			Toast.makeText(
					VideoViewActivity.this.activity,
					VideoViewActivity.this.intent.getStringExtra("video") + "video is saved in "
							+ Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + " folder",
					Toast.LENGTH_LONG).show();
			VideoViewActivity activity = VideoViewActivity.this;
			// Closes the dialog opened in the btn_download case and replaces the reference, so
			// later dismiss calls reach this dialog.
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.progressDialog = ProgressDialog.show(activity,
					"BreakUp Video Status", "Downloading...", true, true);
		}


		@Override
		public Object doInBackground(Object[] params) {
			// downloadVideo only queues the request with DownloadManager, so this returns as soon
			// as the request is queued, not when the file has arrived.
			downloadVideo(VideoViewActivity.this);
			return "Executed";

		}

		@Override
		public void onPostExecute(Object result)
		{
			// The dialog closes once the request is queued; from then on, progress is shown only
			// by the system download notification.
			if (VideoViewActivity.this.progressDialog.isShowing()) {
				VideoViewActivity.this.progressDialog.dismiss();
			}
		}

		@Override
		public void onCancelled()
		{
			// Both cancel callbacks close the dialog, so a cancelled task does not leave it on
			// screen.
			if (VideoViewActivity.this.progressDialog.isShowing()) {
				VideoViewActivity.this.progressDialog.dismiss();
			}
			super.onCancelled();

		}

		@Override
		public void onCancelled(Object result)
		{
			if (VideoViewActivity.this.progressDialog.isShowing()) {
				VideoViewActivity.this.progressDialog.dismiss();
			}
			super.onCancelled(result);
		}
	}

	/**
	 * Queues a download of the static downloadUrl into public Downloads, with the intent's "video"
	 * extra plus ".mp4" as the file name, and returns without waiting for it.
	 */
	public static void downloadVideo(VideoViewActivity activity) {

		// mkdir creates only the last folder of this path; the request below writes to Downloads,
		// not to this folder.
		File file = new File(Environment.getExternalStorageDirectory()+"/BreakUp Video Status/Video/");
		if (!file.exists()) {
			file.mkdir();
		}
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(downloadUrl));
		request.setTitle(videoTitle);
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		try {
			// If setting the public destination throws, the exception is swallowed and the request
			// keeps DownloadManager's default destination.
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
					activity.intent.getStringExtra("video") + ".mp4");
		} catch (Exception e1) {
		}
		DownloadManager manager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Calls BackPressHelper.handleBackPress and then finishes the activity;
		// super.onBackPressed is not called.
		BackPressHelper.handleBackPress();
		finish();
	}

	@Override
	public void onClick(View view)
	{
		// btn_share goes to the else branch; every other id goes through the switch, where ids
		// without a case, such as play and pause, fall to default and do nothing.
		int id = view.getId();
		if (id != R.id.btn_share) {
			switch (id) {
				default:
					return;
				// Shuffle and repeat are mutually exclusive: turning one on clears the other's
				// flag and resets its icon.
				case R.id.btn_Shuffle:
					if (this.shuffleOn) {
						this.shuffleOn = false;
						this.shuffleButton.setImageResource(R.drawable.btn_shuffle);
					} else {
						this.shuffleOn = true;
						this.repeatOn = false;
						this.shuffleButton.setImageResource(R.drawable.btn_shuffle_focused);
						this.repeatButton.setImageResource(R.drawable.btn_repeat);
					}
					return;
				case R.id.btn_forward:
					// The shared position is changed before restarting because the new instance
					// reads it in onCreate. The last item has no next one.
					if (VideoListActivity.position >= VideoListActivity.videoList.size() - 1) {
						return;
					}
					VideoListActivity.position++;
					// currentLink is updated for the log, but the restarted instance rereads the
					// link from the shared position on its own.
					currentLink = VideoListActivity.videoList.get(VideoListActivity.position).link;
					Log.e("nextbuttonvideo", currentLink);
					finish();
					startActivity(getIntent());
					return;
				case R.id.btn_download:
					// The existence check uses the same Downloads path as downloadVideo's
					// destination, so a file already downloaded shows an alert instead of being
					// fetched again.
					File file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + this.intent.getStringExtra("video") + ".mp4");
					if (!file.exists()) {
						// This dialog is dismissed and replaced in DownloadVideoTask.onPreExecute.
						this.progressDialog = ProgressDialog.show(this, "BreakUp Video Status", "Downloading...", true, true);
						if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
							if (NetworkHelper.isConnected(this)) {
								try {
									// The String array argument is ignored by doInBackground.
									new DownloadVideoTask().execute(new String[] { "" });
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else if (Build.VERSION.SDK_INT >= 23) {
							ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, this.permissionRequestCode);
						}
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("This Video file has already been downloaded");
						builder.create().show();
					}
					return;
				case R.id.btn_backward:
					// Position 0 has no previous entry, so the tap is ignored there. For example,
					// at position 3 the position becomes 2 and the activity restarts on that
					// entry.
					if (VideoListActivity.position <= 0) {
						return;
					}
					VideoListActivity.position--;
					currentLink = VideoListActivity.videoList.get(VideoListActivity.position).link;
					Log.e("backbuttonvideo", currentLink);
					finish();
					startActivity(getIntent());
					// The custom transition is applied only when going backward; forward uses the
					// default.
					overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
					return;
				case R.id.btn_Repeat:
					// With repeat off, one tap sets repeatOn and clears shuffleOn; a second tap
					// clears repeatOn again.
					if (this.repeatOn) {
						this.repeatOn = false;
						this.repeatButton.setImageResource(R.drawable.btn_repeat);
					} else {
						this.repeatOn = true;
						this.shuffleOn = false;
						this.repeatButton.setImageResource(R.drawable.btn_repeat_focused);
						this.shuffleButton.setImageResource(R.drawable.btn_shuffle);
					}
					return;
			}
		}
		else
		{
			Log.e("Clickonshare", "testing click on share");
			// The btn_share button and the dedicated share button both end in shareByWhatsapp;
			// this path shows no dialog of its own, so only the dialog field already held is
			// dismissed.
			shareByWhatsapp(this.activity);
		}
	}

	/**
	 * Returns true on every path; a download's failure is told by a toast when polling ends.
	 * Callers in this class ignore the result.
	 */
	public boolean shareByWhatsapp(Context context)
	{
		Log.e("sharebywhatsapp", "btn_share click check");
		if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED)
		{
			// When NetworkHelper.isConnected returns false, nothing is shared and the method returns
			// true without closing the dialog.
			if (NetworkHelper.isConnected(this))
			{
				Log.e("TAG", "shareByWhatapp:---- " + this.intent.getStringExtra("video") + ".mp4");
				// The same Downloads path as the download destination below; if it exists, the
				// download block is skipped and the code falls through to share the existing file.
				String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + this.intent.getStringExtra("video") + ".mp4";
				if (!new File(path).exists()) {
					try
					{
						Uri uri = Uri.parse(downloadUrl);
						DownloadManager.Request request = new DownloadManager.Request(uri);
						request.setTitle(videoTitle);
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, this.intent.getStringExtra("video") + ".mp4");
						DownloadManager manager = (DownloadManager)context.getSystemService("download");
						// The id from enqueue restricts the polled query to this one download.
						long downloadId = manager.enqueue(request);
						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(downloadId);
						query.setFilterByStatus(31);
						// Poll every 500 ms until the download has succeeded (8) or failed (16)
						new Handler().post(new Runnable()
						{
							@Override
							public void run()
							{
								Cursor cursor = manager.query(query);
								Log.i("FLAG", "Downloading");
								int status = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("status")) : DownloadManager.STATUS_FAILED;
								cursor.close();
								if (status == DownloadManager.STATUS_SUCCESSFUL)
								{
									Log.i("FLAG", "done");
									if (VideoViewActivity.this.progressDialog.isShowing()) {
										VideoViewActivity.this.progressDialog.dismiss();
									}
									try
									{
										if (VideoViewActivity.this.progressDialog.isShowing()) {
											VideoViewActivity.this.progressDialog.dismiss();
										}
										// The share goes to the package given to shareVideoToApp,
										// with the path rebuilt from the same extra.
										shareVideoToApp(context, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + VideoViewActivity.this.intent.getStringExtra("video") + ".mp4", "com.whatsapp");
										return;
									}
									catch (Exception e)
									{
										if (VideoViewActivity.this.progressDialog.isShowing()) {
											VideoViewActivity.this.progressDialog.dismiss();
										}
										e.printStackTrace();
										Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
										return;
									}
								}
								if (status == DownloadManager.STATUS_FAILED)
								{
									if (VideoViewActivity.this.progressDialog.isShowing()) {
										VideoViewActivity.this.progressDialog.dismiss();
									}
									Log.i("FLAG", "Fail");
									Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
									return;
								}
								// Each pass that sees neither success nor failure schedules one
								// more check 500 ms later on a new main-thread Handler.
								new Handler().postDelayed(this, 500);
							}
						});
						// Returns as soon as polling has started; the share itself happens later,
						// in the polling runnable.
						return true;
					}
					catch (Exception e)
					{
						if (this.progressDialog.isShowing()) {
							this.progressDialog.dismiss();
						}
						e.printStackTrace();
						return true;
					}
				}
				Log.e("Share click exist :", downloadUrl + "   check");
				try
				{
					if (this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
					// The dialog is closed before the chooser opens, so it does not stay over the
					// share sheet.
					shareVideoToApp(context, "video/*", Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + this.intent.getStringExtra("video") + ".mp4", "com.whatsapp");
				}
				catch (Exception e)
				{
					if (this.progressDialog.isShowing()) {
						this.progressDialog.dismiss();
					}
					e.printStackTrace();
					Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
				}
			}
		}
		else if (Build.VERSION.SDK_INT >= 23)
		{
			// Only the permission request runs here; the share is not resumed by this method after
			// permission is granted.
			ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, this.permissionRequestCode);
		}
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stops scheduled progress updates while the user drags the thumb, so they do not fight
		// the drag.
		handler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Removing before reposting leaves at most one pending progressUpdater on the handler when
		// tracking ends.
		handler.removeCallbacks(progressUpdater);
		handler.postDelayed(progressUpdater, 100L);
	}

	/**
	 * Sends a file to one app: a SEND intent of the given MIME type, limited by setPackage to
	 * packagename and wrapped in a chooser. Any exception is printed and swallowed, so callers
	 * never see it.
	 */
	public static void shareVideoToApp(
			Context context,
			String type,
			String file,
			String packagename) {
		try {
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType(type);
			intent.putExtra(
					"android.intent.extra.STREAM",
					FileProvider.getUriForFile(
							context,
							"com.daldalin.video.status.provider",
							new File(String.valueOf(file)))
			);
			// A promotional text with the store link is sent along with the video; the receiving
			// app decides whether to use it.
			intent.putExtra(
					"android.intent.extra.TEXT",
					"More Video Download this app \n https://play.google.com/store/apps/details?id=com.daldalin.video.status"
			);
			intent.setPackage(packagename);
			// If the target app is not installed, no activity matches the restricted intent, and
			// the resulting exception ends in the catch below.
			context.startActivity(Intent.createChooser(intent, "Share to"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like shareVideoToApp but without setPackage or a try/catch, so the chooser lists every app
	 * for the type and any exception goes to the caller.
	 */
	public static void shareVideo(
			Context context,
			String type,
			String file) {
		Intent intent = new Intent("android.intent.action.SEND");
		intent.setType(type);
		intent.putExtra(
				"android.intent.extra.STREAM",
				FileProvider.getUriForFile(
						context,
						"com.daldalin.video.status.provider",
						new File(file))
		);
		intent.putExtra(
				"android.intent.extra.TEXT",
				"More Video Download this app \n https://play.google.com/store/apps/details?id=com.daldalin.video.status"
		);
		context.startActivity(Intent.createChooser(intent, "Share to"));
	}

	/**
	 * Sends a synthetic tap to the WebView: a down event at its centre, and an up event 200 ms
	 * later and 10 pixels right and down of that point.
	 */
	public static void simulateTapOnWebView(final VideoViewActivity videoViewActivity, final WebView webView) {
		final long downTime = SystemClock.uptimeMillis();
		// The point is taken in the parent's coordinates: left plus half the width, where the
		// integer division drops any remainder, so a view at left 0 with a width of 1081 gives x =
		// 540.
		float x = webView.getLeft() + webView.getWidth() / 2;
		float y = webView.getTop() + webView.getHeight() / 2;
		// Both events share the same down time and event time, downTime + 100; only the posting
		// delays below space them apart.
		final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_DOWN, x, y, 0);
		final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, x + 10, y + 10, 0);

		// Posting to the WebView runs the dispatch on its UI thread after any work already queued
		// there, and the up event is posted only after the down event has been sent.
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.dispatchTouchEvent(downEvent);
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						webView.dispatchTouchEvent(upEvent);
					}
				}, 200); // 200ms delay between down and up events
			}
		});
	}

	/**
	 * Same synthetic tap as simulateTapOnWebView, but with a 100 ms gap between the down and up
	 * events.
	 */
	public static void simulateTapOnWebViewAgain(final VideoViewActivity videoViewActivity, final WebView webView) {
		final long downTime = SystemClock.uptimeMillis();
		float x = webView.getLeft() + webView.getWidth() / 2;
		float y = webView.getTop() + webView.getHeight() / 2;
		final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_DOWN, x, y, 0);
		final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, x + 10, y + 10, 0);

		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.dispatchTouchEvent(downEvent);
				webView.postDelayed(new Runnable() {
					@Override
					public void run() {
						webView.dispatchTouchEvent(upEvent);
					}
				}, 100); // 100ms delay between down and up events
			}
		});
	}

}
