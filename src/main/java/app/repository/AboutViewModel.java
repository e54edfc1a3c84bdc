/*
 * Builds the fixed list of rows for an about screen and carries out the action attached to each
 * row. The constructor reads the app's version name and version code from the package manager,
 * builds eight rows with ids 0 to 7, and publishes them through a LiveData list. Each row except
 * the version row holds a small Function0 object that calls back into dial, openUrl or sendEmail
 * with a fixed value. One instance is kept in a static volatile field and handed out by the
 * companion, which also points it at the fragment now showing it.
 */
package app.repository;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.Fragment;

import app.list.AboutRow;
import app.list.AboutRowEmptyAction;

import com.norvaria.lookoutmessenger.R;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AboutViewModel {
  /**
   * Filled once in the constructor, so observers can read the rows as soon as they subscribe.
   */
  public final MutableLiveData<List<AboutRow>> items;

  /**
   * Reassigned on every companion lookup and read at call time by dial, openUrl and sendEmail. A
   * detached fragment whose getActivity returns null makes them start nothing.
   */
  public Fragment fragment;

  /**
   * The resources argument is not read here. getPackageInfo declares the checked
   * NameNotFoundException, and the catch block rethrows it, or anything else, unchanged through
   * sneakyThrow.
   */
  public AboutViewModel(Resources resources, Fragment fragment) {
    try {
      this.fragment = fragment;
      this.items = new MutableLiveData<List<AboutRow>>();
      Context context = this.fragment.getContext();
      String versionName = (context != null) ? context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName : null;
      // The version text joins a fixed prefix, the version name, a dot and the version code; for
      // example, name 1.4 and code 12 end the text with "1.4.12".
      StringBuilder version = new StringBuilder("Lookout Messenger v").append(versionName).append('.');
      context = this.fragment.getContext();
      Long versionCode = null;
      if (context != null) {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // From API level 28 the long version code is read; below that, the int versionCode field
        // is widened to long before boxing.
        versionCode = (Build.VERSION.SDK_INT >= 28) ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
      }
      // Ids 0 to 7 follow list order. The version row gets AboutRowEmptyAction instead of a
      // callback into this class. Each other action holds this instance, so it acts through
      // whichever fragment the instance points at when invoked.
      AboutRow[] array = new AboutRow[]{new AboutRow(0L, "Версия приложения", version.append(versionCode).toString(), AboutRowEmptyAction.INSTANCE), new AboutRow(1L, "Сайт проекта", (String)null, new OpenProjectSite(this)), new AboutRow(2L, "Сайт сервиса Lookout", (String)null, new OpenServiceSite(this)), new AboutRow(3L, "Ссылка на приложение в GooglePlay", "Оставьте отзыв о приложении", new OpenStorePage(this)), new AboutRow(4L, "Почта технической поддержки", (String)null, new SendSupportEmail(this)), new AboutRow(5L, "Телефон технической поддержки", (String)null, new CallSupport(this)), new AboutRow(6L, "Группа компаний Acme", "Компания разработчик", new OpenGroupSite(this)), new AboutRow(7L, "Сайт компании Acme", (String)null, new OpenCompanySite(this))};
      // Copying into a new ArrayList gives observers a resizable list instead of the fixed-size
      // view that Arrays.asList returns.
      items.setValue(new ArrayList<AboutRow>(Arrays.asList(array)));
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Opens the dialer with the number filled in through ACTION_DIAL, which needs no call
   * permission. The number is returned unchanged whether or not an activity was found.
   */
  public final String dial(String phone) {
    Activity activity;
    Intent intent = new Intent("android.intent.action.DIAL");
    intent.setData(Uri.parse("tel:" + phone));
    if ((activity = this.fragment.getActivity()) != null) {
      activity.startActivity(intent);
    }
    return phone;
  }

  // Addresses without a scheme are opened over http.
  public final String openUrl(String url) {
    Activity activity;
    String target = url;
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      target = "http://" + url;
    }
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(target));
    if ((activity = this.fragment.getActivity()) != null) {
      activity.startActivity(intent);
    }
    // Returns the argument as given, not the prefixed address that was opened.
    return url;
  }

  /**
   * Starts a chooser for a message to one address, with a subject taken from string resources, and
   * returns the address unchanged.
   */
  public final String sendEmail(String email) {
    Activity activity;
    Context context;
    Intent intent = new Intent("android.intent.action.SEND");
    // setType would clear a mailto data; as the selector it keeps the chooser to mail apps.
    intent.setSelector(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:")));
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
    intent.putExtra("android.intent.extra.SUBJECT", String.valueOf((context = this.fragment.getContext()) != null ? context.getString(R.string.support_mail_subject) : null));
    // Nothing starts while the fragment has no activity. The chooser title falls back to null when
    // the context is gone.
    if ((activity = this.fragment.getActivity()) != null) {
      context = this.fragment.getContext();
      activity.startActivity(Intent.createChooser(intent, (context != null) ? context.getString(R.string.support_email_title) : null));
    }
    return email;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class Companion {
    /**
     * Both arguments are checked for null before locking. Double-checked locking means the first
     * call's resources fix the instance; each call hands it the fragment now showing it.
     */
    public final AboutViewModel getInstance(Resources resources, Fragment fragment) {
      Object result;
      AboutViewModel it;
      if (resources == null) {
        Intrinsics.checkNotNullParameter(resources, "resources");
        throw null;
      }
      if (fragment == null) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        throw null;
      }
      // The unlocked read of the volatile field skips locking once the instance exists. The second
      // read inside the lock stops two threads that both saw null from each creating an instance.
      if ((it = (AboutViewModel)(result = AboutViewModel.instance)) == null) {
        synchronized (this) {
          if ((it = (AboutViewModel)(result = AboutViewModel.instance)) == null) {
            result = new AboutViewModel(resources, fragment);
            instance = (AboutViewModel)result;
          }
        }
      }
      ((AboutViewModel)result).fragment = fragment;
      return (AboutViewModel)result;
    }

    public Companion() {
    }
  }

  public static final Companion companion;

  /**
   * Written only inside the companion's synchronized block; volatile makes the finished instance
   * visible to threads that read it without the lock.
   */
  public static volatile AboutViewModel instance;

  /**
   * Each of the seven action classes keeps the view model it was built with. When invoked, it
   * passes one fixed value to openUrl, sendEmail or dial and returns Unit, which fits Kotlin's
   * no-argument function type.
   */
  public static final class OpenProjectSite implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public OpenProjectSite(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.openUrl("http://lookout.devstudio.example/");
      return Unit.INSTANCE;
    }
  }

  public static final class OpenServiceSite implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public OpenServiceSite(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.openUrl("http://lookout.appservice.example");
      return Unit.INSTANCE;
    }
  }

  public static final class OpenStorePage implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public OpenStorePage(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.openUrl("https://play.google.com/store/apps/details?id=YOUR_APP_ID&hl=ru&ah=YOUR_AH_TOKEN");
      return Unit.INSTANCE;
    }
  }

  public static final class SendSupportEmail implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public SendSupportEmail(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.sendEmail("support@devstudio.example");
      return Unit.INSTANCE;
    }
  }

  public static final class CallSupport implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public CallSupport(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.dial("+75550000000");
      return Unit.INSTANCE;
    }
  }

  public static final class OpenGroupSite implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public OpenGroupSite(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.openUrl("http://www.devstudio.example/");
      return Unit.INSTANCE;
    }
  }

  public static final class OpenCompanySite implements Function0<Unit> {
    public final AboutViewModel viewModel;

    public OpenCompanySite(AboutViewModel viewModel) {
      this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
      viewModel.openUrl("http://www.groupsite.example/");
      return Unit.INSTANCE;
    }
  }
  static {    companion = new Companion();  }

}
