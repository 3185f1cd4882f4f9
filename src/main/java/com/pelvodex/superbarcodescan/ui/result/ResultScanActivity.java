/*
 * Shows one decoded scan result and the action that goes with it. onCreate reads the scanned text,
 * its barcode format and a save flag from the launching intent. It passes them to ResultHandler,
 * with this activity as the ResultView to render into. Each show method, reached through that
 * interface, inflates a type-specific layout into the container, fills it, sets the type icon and
 * wires an action button that starts another app through an intent. When the fast-perform
 * preference is on, that button is clicked at once. The text field feeds the toolbar copy action,
 * and the location map view is kept so onDestroy can release it.
 */
package com.pelvodex.superbarcodescan.ui.result;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.barcode.ContactCard;
import app.barcode.VEvent;
import app.barcode.WifiConfig;
import app.prefs.Prefs;
import app.core.scan.geo.AddressResolver;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.pelvodex.superbarcodescan.R;
import com.pelvodex.superbarcodescan.ui.base.common.BaseActivity;
import com.pelvodex.superbarcodescan.ui.base.common.BasePresenter;
import com.pelvodex.superbarcodescan.utils.GlideImageLoader;
import com.pelvodex.superbarcodescan.utils.IntentNavigator;
import com.pelvodex.superbarcodescan.utils.IntentUtils;
import com.pelvodex.superbarcodescan.utils.WifiConnector;
import com.pelvodex.superbarcodescan.utils.ClipboardUtils;
import com.pelvodex.superbarcodescan.widget.TextView;

import java.util.Locale;

public class ResultScanActivity extends BaseActivity implements ResultView, GoogleMap.OnCameraChangeListener {

	@BindView(R.id.tv_toolbar_title)
	TextView tvToolbarTitle;
	@BindView(R.id.img_toolbar_action)
	ImageView imgCopy;
	@BindView(R.id.fr_result_scan_container)
	FrameLayout frContainer;
	/**
	 * Content copied by the toolbar action; set only by showBarcode, showLink, showPhone and
	 * showText, the same four that make the copy icon visible.
	 */
	String text;
	String scanResult;
	String barcodeFormat;
	boolean saveResult;
	LayoutInflater layoutInflater;
	GoogleMap googleMap;
	/**
	 * Coordinates of the shown location, first taken from the scan and then replaced by the map's
	 * camera target on each camera change.
	 */
	LatLng location;
	/**
	 * Kept from onCreate because the map view created later in showLocation must receive this
	 * saved state.
	 */
	Bundle savedState;
	/**
	 * The map view a location result shows, released with the screen.
	 */
	MapView mapView;

	@Override
	protected BasePresenter createPresenter() {
		// No presenter is used; results are routed through ResultHandler in loadScanResult
		// instead.
		return null;
	}

	@Override
	protected void onDestroy() {
		// mapView is set only when showLocation received both coordinates, so other result types
		// skip this.
		if (mapView != null) {
			mapView.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved for showLocation, which may run during loadScanResult below and hands it to
		// MapView.onCreate.
		savedState = savedInstanceState;
		setContentView(R.layout.activity_result_scan);
		// Binding must come before imgCopy or any other bound view is touched.
		ButterKnife.bind(this);
		imgCopy.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_copy_white_24));
		// Created before loadScanResult because every show method inflates through it.
		layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Starts with an empty title; each show method sets the real one.
		setupToolbar(getWindow().getDecorView()
		                        .getRootView(), "");
		// Runs last so the bound views, inflater and toolbar it renders into already exist.
		loadScanResult();
	}

	private void showToolbarTitle(String title) {
		tvToolbarTitle.setText(title);
	}

	@Override
	public void showEvent(VEvent event) {
		showToolbarTitle("QRCODE : EVENT");
		// With attachToRoot true, inflate returns frContainer itself, so lookups here and in the
		// other show methods search the whole container.
		View view = layoutInflater.inflate(R.layout.layout_result_scan_event, frContainer, true);
		((TextView) view.findViewById(R.id.tv_event_title)).setText(event.getSummary());
		((TextView) view.findViewById(R.id.tv_event_address)).setText(event.getLocation());
		((TextView) view.findViewById(R.id.tv_event_note)).setText(event.getDescription());
		((TextView) view.findViewById(R.id.tv_event_start_time)).setText(event.getStart());
		((TextView) view.findViewById(R.id.tv_event_end_time)).setText(event.getEnd());
		Button button = view.findViewById(R.id.btn_add_event);
		button.setOnClickListener(v -> addCalendarEvent(event, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_calendar_64px);
		// With fast perform on, the action runs as soon as the result appears, as if the button
		// had been tapped.
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	@Override
	public void showSms(String phone, String sms) {
		showToolbarTitle("QRCODE : SMS");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_sms, frContainer, true);
		((TextView) view.findViewById(R.id.tv_sms_phone_number)).setText(phone);
		((TextView) view.findViewById(R.id.tv_sms_content)).setText(sms);
		Button button = view.findViewById(R.id.btn_open_sms);
		button.setOnClickListener(v -> sendSms(phone, sms, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_chat_64px);
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	@Override
	@SuppressLint("MissingPermission")
	public void showLocation(String latitude, String longitude) {
		showToolbarTitle("QRCODE : LOCATION");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_location, frContainer, true);
		// If either coordinate is empty, no map is built and only a toast appears.
		if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
			MapView mMapView = view.findViewById(R.id.mapview);
			TextView tvAddress = view.findViewById(R.id.address_detail_txt);

			// Non-empty text that is not a number makes parseDouble throw NumberFormatException,
			// which is not caught here.
			location = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
			// The map view needs its onCreate before getMapAsync. It is also stored so onDestroy
			// can destroy it.
			mMapView.onCreate(this.savedState);
			mapView = mMapView;
			// setupMap runs later, once the map is ready, and reads the location set above.
			mMapView.getMapAsync((GoogleMap it) -> setupMap(tvAddress, mMapView, it));
			// Initialization failures are only logged, so the rest of the screen is still built.
			try {
				MapsInitializer.initialize(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Button button = view.findViewById(R.id.btn_open_in_google_map);
			// Opens the scanned strings, not the camera-tracked location field.
			button.setOnClickListener(v -> openInMaps(latitude, longitude, v));
			setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_placeholder_64px);
			if (Prefs.getInstance()
			         .isFastPerformOn()) {
				button.performClick();
			}
		} else {
			ToastUtils.showShort(R.string.msg_location_format_invalid);
		}
	}

	@Override
	public void showBarcode(String content) {
		text = content;
		imgCopy.setVisibility(View.VISIBLE);
		showToolbarTitle("BARCODE");
		// Shares the plain text layout, but unlike showText it reveals the open button and
		// relabels it to search the web for the code.
		View view = layoutInflater.inflate(R.layout.layout_result_scan_text_url_email, frContainer, true);
		((TextView) view.findViewById(R.id.tv_result_content)).setText(content);
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_barcode_64px);
		Button button = view.findViewById(R.id.btn_open);
		button.setVisibility(View.VISIBLE);
		button.setText(getString(R.string.search_barcode));
		button.setOnClickListener(v -> searchBarcode(content, v));
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	@Override
	public void showEmail(String[] emailTo, String subject, String body) {
		showToolbarTitle("QRCODE : EMAIL");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_email_extra, frContainer, true);
		String strEmailTo = "";
		for (String item : emailTo) {
			strEmailTo += item + ",";
		}
		((TextView) view.findViewById(R.id.tv_receiver)).setText(strEmailTo);
		((TextView) view.findViewById(R.id.tv_subject)).setText(subject);
		((TextView) view.findViewById(R.id.tv_content)).setText(body);
		Button button = view.findViewById(R.id.btn_open_email);
		button.setOnClickListener(v -> sendEmail(emailTo, subject, body, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_email_64px);
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	@Override
	public void showVCard(ContactCard contact) {
		showToolbarTitle("QRCODE : CARD VISITS");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_vcard, frContainer, true);
		((TextView) view.findViewById(R.id.txt_vcard_phone)).setText(contact.getPhone());
		((TextView) view.findViewById(R.id.txt_vcard_name)).setText(contact.getName());
		((TextView) view.findViewById(R.id.txt_vcard_email)).setText(contact.getEmail());
		((TextView) view.findViewById(R.id.txt_vcard_company)).setText(contact.getOrganization());
		((TextView) view.findViewById(R.id.txt_vcard_address)).setText(contact.getAddress());
		((TextView) view.findViewById(R.id.txt_vcard_url)).setText(contact.getUrl());
		((TextView) view.findViewById(R.id.txt_vcard_note)).setText(contact.getNote());
		Button button = view.findViewById(R.id.btn_add_to_contact);
		button.setOnClickListener(v -> addVCardContact(contact, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_visit_cards_64px);
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	private void loadScanResult() {
		Intent intent = getIntent();
		scanResult = intent.getStringExtra("scan_result");
		barcodeFormat = intent.getStringExtra("barcode_format");
		// A missing save flag defaults to true.
		saveResult = intent.getBooleanExtra("save_result_scan", true);
		// This activity is passed both to the constructor and as the view to call back.
		new ResultHandler(this).process(scanResult, barcodeFormat, saveResult, this);
	}

	@Override
	public void showLink(String url) {
		text = url;
		imgCopy.setVisibility(View.VISIBLE);
		showToolbarTitle("QRCODE : LINK");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_text_url_email, frContainer, true);
		((TextView) view.findViewById(R.id.tv_result_content)).setText(url);
		Button button = view.findViewById(R.id.btn_open);
		button.setVisibility(View.VISIBLE);
		// Keeps the layout's default button label, unlike showBarcode and showEmailText.
		button.setOnClickListener(v -> openLink(url, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_link_64px);
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	@Override
	public void showEmailText(String emailText) {
		showToolbarTitle("QRCODE : EMAIL");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_text_url_email, frContainer, true);
		((TextView) view.findViewById(R.id.tv_result_content)).setText(emailText);
		Button button = view.findViewById(R.id.btn_open);
		button.setVisibility(View.VISIBLE);
		button.setText(getString(R.string.open_email));
		button.setOnClickListener(v -> openEmail(emailText, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_email_64px);
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	@Override
	public void showPhone(String phone) {
		text = phone;
		imgCopy.setVisibility(View.VISIBLE);
		showToolbarTitle("QRCODE : PHONE");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_phone, frContainer, true);
		((TextView) view.findViewById(R.id.tv_result_content)).setText(phone);
		// Calling goes through the permission request in callPhone. Fast perform auto-clicks only
		// the add-to-contact button below.
		view.findViewById(R.id.btn_call)
		    .setOnClickListener(v -> dialPhone(phone, v));
		Button button = view.findViewById(R.id.btn_add_to_contact);
		button.setOnClickListener(v -> addPhoneContact(phone, v));
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_call_64px);
		if (Prefs.getInstance()
		         .isFastPerformOn()) {
			button.performClick();
		}
	}

	/**
	 * Copies whatever the last text-setting show method stored.
	 */
	@OnClick(R.id.img_toolbar_action)
	public void copyScanResult() {
		ClipboardUtils.copyToClipboard(this, text, true);
	}

	private void searchBarcode(String barcode, View v) {
		IntentNavigator.searchWeb(this, barcode);
	}

	private void addVCardContact(ContactCard contact, View v) {
		Intent intent = IntentUtils.makeContactIntent(contact);
		// The IntentUtils builders may return null, and then the tap does nothing. The same check
		// guards the other intent actions below.
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void openEmail(String email, View v) {
		Intent intent = IntentUtils.makeMailtoIntent(email);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void sendEmail(String[] emailTo, String subject, String body, View v) {
		Intent intent = IntentUtils.makeEmailIntent(emailTo, subject, body);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void addCalendarEvent(VEvent icsEvent, View v) {
		Intent intent = IntentUtils.makeCalendarEventIntent(icsEvent);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void setupMap(TextView tvAddress, MapView mapview, GoogleMap googleMap) {
		this.googleMap = googleMap;
		// A null map leaves the field null and skips all map setup.
		if (this.googleMap == null) {
			return;
		}
		this.googleMap.getUiSettings()
		              .setMyLocationButtonEnabled(true);
		this.googleMap.setMyLocationEnabled(true);
		this.googleMap.getUiSettings()
		              .setMapToolbarEnabled(false);
		if (location != null) {
			// The address arrives through a listener. An empty result hides the label with
			// INVISIBLE, which keeps its space in the layout.
			AddressResolver.resolve(new Geocoder(this, Locale.getDefault()), location)
			               .setOnResultListener(address -> {
				               if (TextUtils.isEmpty(address)) {
					               tvAddress.setVisibility(View.INVISIBLE);
				               } else {
					               tvAddress.setVisibility(View.VISIBLE);
					               tvAddress.setText(address);
				               }
			               });
			// Zoom level 15 centers the camera on the scanned point.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(location, 15);
			this.googleMap.animateCamera(cameraUpdate);
		}
		// From here on, each camera move overwrites location with the new center.
		this.googleMap.setOnCameraChangeListener(this);
		// Resumes the map view once setup is done.
		mapview.onResume();
	}

	private void openInMaps(String lat, String lng, View v) {
		Intent intent = IntentUtils.makeMapIntent(this, lat, lng);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void dialPhone(String phone, View v) {
		callPhone(phone);
	}

	/**
	 * RetryCallClickListener calls this from the snackbar's retry action, so it is not private.
	 * Each call makes a fresh permission request.
	 */
	final void callPhone(String number) {
		PermissionUtils.permission(PermissionConstants.PHONE)
		               .callback(new PermissionUtils.SimpleCallback() {
			               @Override
			               public void onGranted() {
				               Intent intent = IntentUtils.makeCallIntent(number);
				               startActivity(intent);
			               }

			               @Override
			               public void onDenied() {
				               // On denial, the snackbar's retry reruns this whole method for the
				               // same number.
				               SnackbarUtils.with(ResultScanActivity.this.getWindow().getDecorView().getRootView())
				                            .setMessage(getString(R.string.call_permision_denied))
				                            .setAction(getString(R.string.retry), new RetryCallClickListener(ResultScanActivity.this, number))
				                            .show();
			               }
		               })
		               .request();
	}

	private void addPhoneContact(String phone, View v) {
		// Builds its intent directly, so there is no null check. EXTRA_FORCE_CREATE skips the
		// confirmation dialog and goes straight to creating a contact when no existing one matches
		// the number.
		Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:" + phone));
		intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
		startActivity(intent);
	}

	private void sendSms(String phone, String sms, View v) {
		Intent intent = IntentUtils.makeSmsIntent(phone, sms);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void openLink(String url, View v) {
		IntentNavigator.openWebPage(this, url);
	}

	private void connectWifi(WifiConfig wifiConfig, View v) {
		// WifiConnector reports one of three outcomes. A successful connection opens the system
		// Wi-Fi picker through the PICK_WIFI_NETWORK action.
		WifiConnector.connectToWifi(this, wifiConfig, new WifiConnector.WifiConnectionCallback() {
			@Override
			public void onAlreadyConnected() {
				ToastUtils.showShort(getString(R.string.msg_you_already_connect_to_this_wifi));
			}

			@Override
			public void onConnected() {
				startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
			}

			@Override
			public void onFailed() {
				ToastUtils.showShort(getString(R.string.msg_connect_to_wifi_fail));
			}
		});
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		location = cameraPosition.target;
	}

	@Override
	public void showText(String message) {
		text = message;
		imgCopy.setVisibility(View.VISIBLE);
		showToolbarTitle("QRCODE : TEXT");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_text_url_email, frContainer, true);
		((TextView) view.findViewById(R.id.tv_result_content)).setText(message);
		setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_text_64px);
	}

	@Override
	public void showWifi(WifiConfig wifiConfig) {
		showToolbarTitle("QRCODE : WIFI");
		View view = layoutInflater.inflate(R.layout.layout_result_scan_wifi, frContainer, true);
		((TextView) view.findViewById(R.id.tv_wifi_name)).setText(wifiConfig.getSsid());
		((TextView) view.findViewById(R.id.tv_wifi_pass)).setText(wifiConfig.getPassword());
		((TextView) view.findViewById(R.id.tv_wifi_security_type)).setText(wifiConfig.getType());
		// Defaults to public. parseBoolean gives true only for "true" in any letter case, so a
		// null or any other hidden value also shows as public.
		String ssidType = getString(R.string.ssid_public);
		// The finally block still fills the label and wires the button if the try block throws,
		// before the exception continues upward.
		try {
			ssidType = Boolean.parseBoolean(wifiConfig.getHidden()) ? getString(R.string.ssid_hidden) : getString(R.string.ssid_public);
		} finally {
			((TextView) view.findViewById(R.id.tv_wifi_ssid_type)).setText(ssidType);
			Button button = view.findViewById(R.id.btn_connect_wifi);
			button.setOnClickListener(v -> connectWifi(wifiConfig, v));
			setTypeIcon(view, R.id.img_type_qr, R.drawable.ic_wifi_64px);
			if (Prefs.getInstance()
			         .isFastPerformOn()) {
				button.performClick();
			}
		}
	}

	/**
	 * A layout without the given image id is left without an icon instead of failing.
	 */
	private void setTypeIcon(View parent, int imgId, int drawableId) {
		ImageView img = parent.findViewById(imgId);
		if (img != null) {
			GlideImageLoader.loadImageByResource(img, drawableId);
		}
	}
}
