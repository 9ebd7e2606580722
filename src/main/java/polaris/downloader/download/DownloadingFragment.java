/*
 * Fragment for the in-progress downloads screen: a list driven by DownloadingAdapter, three
 * category cards with badge counts, toolbar buttons and a tip banner. onCreateView inflates the
 * layout and looks up every view. onViewCreated, which must come after it, wires click listeners,
 * builds the adapter, subscribes two DownloadEventConsumer instances to AdConfig and starts the
 * presenter. onResume and onPause turn the adapter's listening on and off, and onResume also
 * redraws badges and the tip from Preferences. onDestroy removes both AdConfig registrations and
 * disposes the presenter's CompositeDisposable.
 */
package polaris.downloader.download;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.HashMap;

import actions.PurchaseAction;
import androidx.fragment.app.Fragment;
import billing.BillingManager;
import billing.PurchaseGuideDialog;
import analytics.Analytics;
import callbacks.TaskCallback;
import category.CategoryInfo;
import kotlin.jvm.internal.Intrinsics;
import di.AppComponent;
import app.shared.AdConfig;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import app.browser.listeners.BrowserLauncher;
import polaris.downloader.BrowserApp;
import polaris.downloader.HelpTransActivity;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.filesmanager.widget.CategoryLayout;
import polaris.downloader.filesmanager.widget.EmptyLayout;
import polaris.downloader.settings.activity.NewSettingsActivity;
import polaris.downloader.view.RecycleLinearLayoutManager;
import presenter.PreferenceValue;
import kotlin.reflect.KProperty;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import preferences.Preferences;

/**
 * Acts as its own View.OnClickListener, so one onClick serves every button, category card and the
 * tip banner, telling them apart by view id.
 */
public final class DownloadingFragment extends Fragment implements View.OnClickListener {
    /**
     * The view fields below are filled by onCreateView and stay null before it, or when inflation
     * gives no root; onViewCreated asserts most of them with Intrinsics.checkNotNull, which throws
     * NullPointerException on null.
     */
    public RecyclerView fileList;
    public EmptyLayout emptyLayout;
    public Toolbar toolbar;
    /**
     * Toolbar buttons; onViewCreated gives each of them this fragment as click listener.
     */
    public ImageView deleteButton;
    public ImageView selectAllButton;
    public ImageView settingButton;
    public ImageView saleButton;
    public View rootView;
    /**
     * Created only in onViewCreated; onPause and onResume assert it non-null, and finishActivity
     * does nothing while it is null.
     */
    public DownloadingAdapter listAdapter;
    /**
     * Category cards for videos, images and other files; each shows a count-and-size line and a
     * badge driven by a count stored in Preferences.
     */
    public CategoryLayout videosLayout;
    public CategoryLayout imagesLayout;
    public CategoryLayout othersLayout;
    /**
     * Clickable tip banner; onResume hides it according to tipClicked and hasStartedDownload.
     */
    public LinearLayout downloadTipLayout;
    /**
     * Set last in onViewCreated with this fragment as target; resetDownloadList casts that target
     * back to DownloadingFragment.
     */
    public TaskCallback selectAllController;
    /**
     * Built once, when null, in onViewCreated and kept across later view re-creations; onDestroy
     * disposes its model and clears its view but leaves this field set.
     */
    public PreferenceValue downloadPresenter;

    /**
     * Empties the adapter's selection and redraws every row, then hides the select-all button.
     * While selectAllController is still null, as on the call from onViewCreated, only the adapter
     * part runs.
     */
    public final void resetDownloadList() {
        DownloadingAdapter downloadingAdapter = this.listAdapter;
        if (downloadingAdapter != null) {
            downloadingAdapter.selectedItems.clear();
            downloadingAdapter.notifyDataSetChanged();
        }
        TaskCallback selectAllController2 = this.selectAllController;
        if (selectAllController2 != null) {
            // The button is read through the controller's target rather than this fragment's own
            // field; checkNotNull throws if it is null there.
            ImageView selectAll = ((DownloadingFragment) selectAllController2.target).selectAllButton;
            Intrinsics.checkNotNull(selectAll);
            selectAll.setVisibility(8);
        }
    }

    /**
     * Shows a category's file count and total size in its card through the s_files_type_num format
     * string; nothing happens if either argument is null. A count of 3 is passed as "3", and the
     * byte total becomes a localized size string via Formatter.formatFileSize.
     */
    public final void updateCategoryCount(CategoryLayout categoryLayout, CategoryInfo categorySizeMode) {
        if (categoryLayout != null && categorySizeMode != null) {
            categoryLayout.numView.setText(String.format(categoryLayout.context.getString(StringResources2.s_files_type_num), new Object[]{String.valueOf(categorySizeMode.count), Formatter.formatFileSize(getContext(), categorySizeMode.totalBytes)}));
        }
    }

    /**
     * Finishes the host activity only once the adapter exists: checkNotNull throws
     * NullPointerException while it is null, and the catch swallows that along with any failure
     * from requireActivity.
     */
    public final void finishActivity() {
        try {
            Intrinsics.checkNotNull(this.listAdapter);
            requireActivity().finish();
        } catch (Exception unused) {
        }
    }

    /**
     * Dispatches on the clicked view's id; the select-all id is excluded up front, so a click on
     * it does nothing here.
     */
    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        if (id == IdResources.setting) {
            requireActivity().startActivity(new Intent(getContext(), NewSettingsActivity.class));
        } else if (id == IdResources.delete) {
            // A null context or a failed launch of HelpTransActivity is dropped silently instead
            // of ending the click with an exception.
            try {
                Context context = getContext();
                int i = HelpTransActivity.initialPage;
                context.startActivity(new Intent(context, HelpTransActivity.class));
            } catch (Exception unused) {
            }
        } else if (id == IdResources.sale) {
            // The sale button acts only when the app, its Preferences and the host activity are
            // all non-null and the user is not premium. A non-empty sale link shows
            // PurchaseGuideDialog with that link and title and returns; an empty link falls back
            // to the BillingManager billing dialog.
            BrowserApp app = BrowserApp.instance;
            if (app != null) {
                Preferences preferences = app.preferences;
                if (preferences != null) {
                    String link = preferences.getSaleLink();
                    String title = preferences.getSaleTitle();
                    FragmentActivity activity = getActivity();
                    if (activity != null && !preferences.isPremium()) {
                        if (link.length() > 0) {
                            new PurchaseGuideDialog(activity, new PurchaseAction(activity, 1)).show(link, title);
                            return;
                        }
                        new BillingManager(activity, true).showBillingDialog();
                    }
                }
            }
        } else if (id != IdResources.select_all) {
            if (id == IdResources.videos || id == IdResources.images || id == IdResources.others) {
                // Category cards first ask the presenter to open the category by its key ("video",
                // "pic" or "other"); checkNotNull throws if no presenter has been built yet.
                PreferenceValue presenter = this.downloadPresenter;
                Intrinsics.checkNotNull(presenter);
                int id2 = view.getId();
                if (id2 == IdResources.videos) {
                    presenter.openCategory("video");
                } else if (id2 == IdResources.images) {
                    presenter.openCategory("pic");
                } else if (id2 == IdResources.others) {
                    presenter.openCategory("other");
                } else {
                    presenter.openCategory("other");
                }
                // opening a category clears its badge
                int id3 = view.getId();
                // Zeroing the stored badge count keeps the badge hidden on later onResume calls
                // too; a null layout skips both the hiding and the reset. Each category writes its
                // own Preferences property, at indexes 59, 60 and 61 of delegatedProperties.
                if (id3 == IdResources.videos) {
                    CategoryLayout categoryLayout = this.videosLayout;
                    if (categoryLayout != null) {
                        categoryLayout.setShow(8);
                        BrowserApp app = BrowserApp.instance;
                        if (app != null) {
                            Preferences preferences = app.preferences;
                            if (preferences != null) {
                                KProperty property = Preferences.delegatedProperties[59];
                                Integer count = 0;
                                preferences.videoBadge.setValue(preferences, property, count);
                            }
                        }
                    }
                } else if (id3 == IdResources.images) {
                    CategoryLayout categoryLayout2 = this.imagesLayout;
                    if (categoryLayout2 != null) {
                        categoryLayout2.setShow(8);
                        BrowserApp app = BrowserApp.instance;
                        if (app != null) {
                            Preferences preferences2 = app.preferences;
                            if (preferences2 != null) {
                                KProperty property = Preferences.delegatedProperties[60];
                                Integer count = 0;
                                preferences2.imageBadge.setValue(preferences2, property, count);
                            }
                        }
                    }
                } else if (id3 == IdResources.others) {
                    CategoryLayout categoryLayout3 = this.othersLayout;
                    if (categoryLayout3 != null) {
                        categoryLayout3.setShow(8);
                        BrowserApp app = BrowserApp.instance;
                        if (app != null) {
                            Preferences preferences3 = app.preferences;
                            if (preferences3 != null) {
                                KProperty property = Preferences.delegatedProperties[61];
                                Integer count = 0;
                                preferences3.otherBadge.setValue(preferences3, property, count);
                            }
                        }
                    }
                }
            } else if (id == IdResources.download_tip) {
                // The tip banner logs an analytics event, opens the fixed URL through
                // BrowserLauncher.openUrl, finishes this activity and then records tipClicked as
                // true so onResume hides the banner. An exception at any step drops every step
                // after it, so a failed launch leaves tipClicked false.
                try {
                    Analytics.getInstance().getClass();
                    Analytics.logEvent((Context) null, "download_page_instruction_click");
                    ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                    Context requireContext = requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    BrowserLauncher.openUrl(requireContext, "https://vimeo.com/356810502", true);
                    requireActivity().finish();
                    BrowserApp app = BrowserApp.instance;
                    if (app != null) {
                        Preferences preferences4 = app.preferences;
                        if (preferences4 != null) {
                            preferences4.tipClicked.setValue(preferences4, Preferences.delegatedProperties[63], Boolean.TRUE);
                        }
                    }
                } catch (Exception unused2) {
                }
            }
        }
    }

    /**
     * Asserts the new configuration is non-null and otherwise leaves handling to the base
     * Fragment.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Intrinsics.checkNotNullParameter(configuration, "newConfig");
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent appComponent = BrowserApp.component;
        com.android.billingclient.api.e0_2.k();
        getActivity();
    }

    /**
     * Inflates the list layout without attaching it to the container, since the fragment framework
     * attaches the returned view itself, then looks up each view. Every lookup yields null if
     * inflation gave no root, and the root is kept in rootView as well as returned.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        this.rootView = layoutInflater.inflate(LayoutResources.fragment_downloading_list, viewGroup, false);
        View view = this.rootView;
        LinearLayout linearLayout = null;
        this.fileList = view != null ? (RecyclerView) view.findViewById(IdResources.file_list) : null;
        View view2 = this.rootView;
        this.emptyLayout = view2 != null ? (EmptyLayout) view2.findViewById(IdResources.empty_layout) : null;
        View view3 = this.rootView;
        this.toolbar = view3 != null ? (Toolbar) view3.findViewById(IdResources.toolbar) : null;
        View view4 = this.rootView;
        this.deleteButton = view4 != null ? (ImageView) view4.findViewById(IdResources.delete) : null;
        View view5 = this.rootView;
        this.selectAllButton = view5 != null ? (ImageView) view5.findViewById(IdResources.select_all) : null;
        View view6 = this.rootView;
        this.settingButton = view6 != null ? (ImageView) view6.findViewById(IdResources.setting) : null;
        View view7 = this.rootView;
        this.saleButton = view7 != null ? (ImageView) view7.findViewById(IdResources.sale) : null;
        View view8 = this.rootView;
        this.videosLayout = view8 != null ? (CategoryLayout) view8.findViewById(IdResources.videos) : null;
        View view9 = this.rootView;
        this.imagesLayout = view9 != null ? (CategoryLayout) view9.findViewById(IdResources.images) : null;
        View view10 = this.rootView;
        this.othersLayout = view10 != null ? (CategoryLayout) view10.findViewById(IdResources.others) : null;
        View view11 = this.rootView;
        this.downloadTipLayout = view11 != null ? (LinearLayout) view11.findViewById(IdResources.download_tip) : null;
        View view12 = this.rootView;
        if (view12 != null) {
            linearLayout = (LinearLayout) view12.findViewById(IdResources.native_container);
        }
        return this.rootView;
    }

    /**
     * Removes the fragment's AdConfig registration and runs onPause so the adapter stops
     * listening, then removes the presenter's registration. The presenter's CompositeDisposable is
     * disposed and nulled, so a repeat call skips it, and its view field is set to null.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdConfig.getInstance().removeListenerFor(this);
        onPause();
        if (this.downloadPresenter != null) {
            AdConfig.getInstance().removeListenerFor(this.downloadPresenter);
            PreferenceValue presenter = this.downloadPresenter;
            Intrinsics.checkNotNull(presenter);
            CompositeDisposable model = presenter.model;
            if (model != null) {
                model.dispose();
                presenter.model = null;
            }
            PreferenceValue presenter2 = this.downloadPresenter;
            Intrinsics.checkNotNull(presenter2);
            presenter2.view = null;
        }
    }

    /**
     * Stops the adapter listening while the screen is paused; checkNotNull throws if onViewCreated
     * never built the adapter.
     */
    @Override
    public final void onPause() {
        super.onPause();
        DownloadingAdapter downloadingAdapter = this.listAdapter;
        Intrinsics.checkNotNull(downloadingAdapter);
        downloadingAdapter.setListening(false);
    }

    /**
     * Restarts the adapter's listening, then redraws the three category badges from their stored
     * counts and settles the tip banner.
     */
    @Override
    public final void onResume() {
        Integer num;
        Integer num2;
        Integer num3;
        super.onResume();
        DownloadingAdapter downloadingAdapter = this.listAdapter;
        Intrinsics.checkNotNull(downloadingAdapter);
        downloadingAdapter.setListening(true);
        // badges: hidden at 0, the count below 100, "..." from 100 on
        if (this.videosLayout != null) {
            BrowserApp app = BrowserApp.instance;
            Preferences preferences;
            if (app != null && (preferences = app.preferences) != null) {
                num3 = preferences.getVideoBadgeCount();
            } else {
                num3 = null;
            }
            if (num3 != null && num3.intValue() == 0) {
                CategoryLayout categoryLayout = this.videosLayout;
                Intrinsics.checkNotNull(categoryLayout);
                categoryLayout.setShow(8);
            } else if (num3 != null) {
                if (num3.intValue() > 0 && num3.intValue() < 100) {
                    CategoryLayout categoryLayout2 = this.videosLayout;
                    Intrinsics.checkNotNull(categoryLayout2);
                    categoryLayout2.setShow(0);
                    CategoryLayout categoryLayout3 = this.videosLayout;
                    Intrinsics.checkNotNull(categoryLayout3);
                    categoryLayout3.setTextShow(num3.toString());
                } else if (num3.intValue() >= 100) {
                    CategoryLayout categoryLayout4 = this.videosLayout;
                    Intrinsics.checkNotNull(categoryLayout4);
                    categoryLayout4.setShow(0);
                    CategoryLayout categoryLayout5 = this.videosLayout;
                    Intrinsics.checkNotNull(categoryLayout5);
                    categoryLayout5.setTextShow("...");
                }
            }
        }
        if (this.imagesLayout != null) {
            BrowserApp app = BrowserApp.instance;
            Preferences preferences2;
            if (app != null && (preferences2 = app.preferences) != null) {
                num2 = preferences2.getImageBadgeCount();
            } else {
                num2 = null;
            }
            if (num2 != null && num2.intValue() == 0) {
                CategoryLayout categoryLayout6 = this.imagesLayout;
                Intrinsics.checkNotNull(categoryLayout6);
                categoryLayout6.setShow(8);
            } else if (num2 != null) {
                if (num2.intValue() > 0 && num2.intValue() < 100) {
                    CategoryLayout categoryLayout7 = this.imagesLayout;
                    Intrinsics.checkNotNull(categoryLayout7);
                    categoryLayout7.setShow(0);
                    CategoryLayout categoryLayout8 = this.imagesLayout;
                    Intrinsics.checkNotNull(categoryLayout8);
                    categoryLayout8.setTextShow(num2.toString());
                } else if (num2.intValue() >= 100) {
                    CategoryLayout categoryLayout9 = this.imagesLayout;
                    Intrinsics.checkNotNull(categoryLayout9);
                    categoryLayout9.setShow(0);
                    CategoryLayout categoryLayout10 = this.imagesLayout;
                    Intrinsics.checkNotNull(categoryLayout10);
                    categoryLayout10.setTextShow("...");
                }
            }
        }
        if (this.othersLayout != null) {
            BrowserApp app = BrowserApp.instance;
            Preferences preferences3;
            if (app != null && (preferences3 = app.preferences) != null) {
                num = preferences3.getOtherBadgeCount();
            } else {
                num = null;
            }
            if (num != null && num.intValue() == 0) {
                CategoryLayout categoryLayout11 = this.othersLayout;
                Intrinsics.checkNotNull(categoryLayout11);
                categoryLayout11.setShow(8);
            } else if (num != null) {
                if (num.intValue() > 0 && num.intValue() < 100) {
                    CategoryLayout categoryLayout12 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout12);
                    categoryLayout12.setShow(0);
                    CategoryLayout categoryLayout13 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout13);
                    categoryLayout13.setTextShow(num.toString());
                } else if (num.intValue() >= 100) {
                    CategoryLayout categoryLayout14 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout14);
                    categoryLayout14.setShow(0);
                    CategoryLayout categoryLayout15 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout15);
                    categoryLayout15.setTextShow("...");
                }
            }
        }
        // The tip banner is hidden once tipClicked is true, or else once hasStartedDownload is
        // true; neither path makes it visible, so otherwise it keeps the visibility it already
        // had.
        BrowserApp app = BrowserApp.instance;
        if (app != null) {
            Preferences preferences4 = app.preferences;
            if (preferences4 != null) {
                KProperty property = Preferences.delegatedProperties[63];
                if ((Boolean) preferences4.tipClicked.getValue(preferences4, property)) {
                    LinearLayout linearLayout = this.downloadTipLayout;
                    Intrinsics.checkNotNull(linearLayout);
                    linearLayout.setVisibility(8);
                    return;
                }
            }
        }
        BrowserApp app2 = BrowserApp.instance;
        if (app2 == null) {
            return;
        }
        Preferences preferences5 = app2.preferences;
        if (preferences5 == null) {
            return;
        }
        // hasStartedDownload is read only when tipClicked is false or could not be read, and a
        // null app or Preferences at this point leaves the banner alone.
        KProperty property2 = Preferences.delegatedProperties[64];
        if (!(Boolean) preferences5.hasStartedDownload.getValue(preferences5, property2)) {
            return;
        }
        LinearLayout linearLayout2 = this.downloadTipLayout;
        Intrinsics.checkNotNull(linearLayout2);
        linearLayout2.setVisibility(8);
    }

    /**
     * Relies on the views found by onCreateView, and throws NullPointerException from checkNotNull
     * if any asserted one is null.
     */
    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        EmptyLayout emptyLayout2 = this.emptyLayout;
        Intrinsics.checkNotNull(emptyLayout2);
        emptyLayout2.setEmptyDescId(StringResources2.no_downloading);
        Toolbar toolbar2 = this.toolbar;
        Intrinsics.checkNotNull(toolbar2);
        toolbar2.setTitle(StringResources2.tab_download);
        View view2 = this.settingButton;
        Intrinsics.checkNotNull(view2);
        view2.setOnClickListener(this);
        View view3 = this.saleButton;
        Intrinsics.checkNotNull(view3);
        view3.setOnClickListener(this);
        View view4 = this.selectAllButton;
        Intrinsics.checkNotNull(view4);
        view4.setOnClickListener(this);
        ImageView imageView = this.selectAllButton;
        Intrinsics.checkNotNull(imageView);
        // The select-all button starts hidden, and resetDownloadList hides it again once
        // selectAllController exists.
        imageView.setVisibility(8);
        View view5 = this.deleteButton;
        Intrinsics.checkNotNull(view5);
        view5.setOnClickListener(this);
        View view6 = this.downloadTipLayout;
        Intrinsics.checkNotNull(view6);
        view6.setOnClickListener(this);
        FragmentActivity activity = getActivity();
        ArrayList arrayList = new ArrayList();
        // The adapter is filled field by field: no selection mode, an empty id map and selection
        // list, a listener wrapping the adapter, and a copy of an empty list as items.
        // rebuildIndex runs after items is set, so it works from that empty list.
        DownloadingAdapter adapter = new DownloadingAdapter();
        adapter.selectionMode = false;
        adapter.itemsById = new HashMap<>();
        adapter.selectedItems = new ArrayList<>();
        adapter.listener = new DownloadListListener(adapter);
        adapter.activity = activity;
        adapter.fragment = this;
        adapter.items = new ArrayList<>(arrayList);
        adapter.rebuildIndex();
        this.listAdapter = adapter;
        RecyclerView recyclerView1 = this.fileList;
        Intrinsics.checkNotNull(recyclerView1);
        recyclerView1.setAdapter(this.listAdapter);
        RecyclerView recyclerView2 = this.fileList;
        Intrinsics.checkNotNull(recyclerView2);
        getContext();
        recyclerView2.setLayoutManager(new RecycleLinearLayoutManager(getContext(), 1));
        RecyclerView recyclerView = this.fileList;
        Intrinsics.checkNotNull(recyclerView);
        // With change animations off, a changed row is rebound in place instead of cross-fading
        // between its old and new views.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        Intrinsics.checkNotNull(itemAnimator);
        itemAnimator.setSupportsChangeAnimations(false);
        // Subscription kind 1 is registered with this fragment as key, matching
        // removeListenerFor(this) in onDestroy.
        Disposable p = AdConfig.getInstance().subscribeWithCallbacks(new DownloadEventConsumer(this, 1), Functions.ERROR_CONSUMER);
        AdConfig.getInstance().registerListener(this, p);
        resetDownloadList();
        View categoryLayout = this.videosLayout;
        Intrinsics.checkNotNull(categoryLayout);
        categoryLayout.setOnClickListener(this);
        View categoryLayout2 = this.imagesLayout;
        Intrinsics.checkNotNull(categoryLayout2);
        categoryLayout2.setOnClickListener(this);
        View categoryLayout3 = this.othersLayout;
        Intrinsics.checkNotNull(categoryLayout3);
        categoryLayout3.setOnClickListener(this);
        DownloadingAdapter downloadingAdapter = this.listAdapter;
        Intrinsics.checkNotNull(downloadingAdapter);
        downloadingAdapter.setListening(true);
        // The presenter is built only when none exists, with a new CompositeDisposable and this
        // fragment as its value; its kind 0 subscription is keyed by the presenter, so onDestroy
        // can remove it separately.
        if (this.downloadPresenter == null) {
            Context context = getContext();
            PreferenceValue presenter = new PreferenceValue(28);
            presenter.context = context;
            presenter.model = new CompositeDisposable();
            AppComponent appComponent = BrowserApp.component;
            com.android.billingclient.api.e0_2.k();
            presenter.value = this;
            this.downloadPresenter = presenter;
            DownloadEventConsumer consumer = new DownloadEventConsumer(this, 0);
            Disposable p2 = AdConfig.getInstance().subscribeWithCallbacks(consumer, Functions.ERROR_CONSUMER);
            AdConfig.getInstance().registerListener(presenter, p2);
        }
        PreferenceValue presenter2 = this.downloadPresenter;
        Intrinsics.checkNotNull(presenter2);
        // Every view creation calls load on the presenter, whether it was just built or kept from
        // an earlier view.
        presenter2.load("");
        // Created last, so the earlier steps here, resetDownloadList included, see
        // selectAllController as null.
        this.selectAllController = new TaskCallback(29, this);
    }

    /**
     * Refreshes the others card's count and size text, then applies to that card alone the same
     * badge rules onResume uses; a null category throws from checkNotNullParameter, and a null
     * othersLayout skips the badge.
     */
    public final void updateOthersCategory(CategoryInfo category) {
        Intrinsics.checkNotNullParameter(category, "category");
        updateCategoryCount(this.othersLayout, category);
        if (this.othersLayout != null) {
            BrowserApp app = BrowserApp.instance;
            Preferences preferences;
            Integer count;
            if (app != null && (preferences = app.preferences) != null) {
                count = preferences.getOtherBadgeCount();
            } else {
                count = null;
            }
            if (count != null && count.intValue() == 0) {
                CategoryLayout categoryLayout = this.othersLayout;
                Intrinsics.checkNotNull(categoryLayout);
                categoryLayout.setShow(8);
            } else if (count != null) {
                if (count.intValue() > 0 && count.intValue() < 100) {
                    CategoryLayout categoryLayout2 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout2);
                    categoryLayout2.setShow(0);
                    CategoryLayout categoryLayout3 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout3);
                    categoryLayout3.setTextShow(count.toString());
                } else if (count.intValue() >= 100) {
                    CategoryLayout categoryLayout4 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout4);
                    categoryLayout4.setShow(0);
                    CategoryLayout categoryLayout5 = this.othersLayout;
                    Intrinsics.checkNotNull(categoryLayout5);
                    categoryLayout5.setTextShow("...");
                }
            }
        }
    }

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment when restoring
     * its state.
     */
    public DownloadingFragment() {
    }
}
