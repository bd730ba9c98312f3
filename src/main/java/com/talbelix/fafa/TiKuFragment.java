/*
 * Exam paper browser fragment with six grids, one per year, that list regions or subjects; tapping
 * an entry opens ArticleListActivity with that entry's title and channel id. In the 2014 to 2017
 * grids a tap first goes through tryOpenPaper. When that year's switch is on and the paper is
 * still locked, tryOpenPaper shows a share dialog or a points dialog, chosen by a cached type
 * value, and cancels the open. Unlock state is kept in Prefs as per-paper flags. The
 * learning-point balance is topped up through getUpdatePoints after each resume queries the offers
 * service, and share results come back through onActivityResult.
 */
package com.talbelix.fafa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talbelix.fafa.app.ChannelIds;
import com.talbelix.fafa.auth.login.QqAuth;
import com.talbelix.fafa.auth.offers.OffersManager;
import com.talbelix.fafa.auth.offers.PointsListener;
import com.talbelix.fafa.config.Prefs;
import com.talbelix.fafa.databinding.TiKuBinding;
import com.talbelix.fafa.util.AppConfig;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

public class TiKuFragment extends BaseFragment implements PointsListener {

    /**
     * Shared instance handed out by getInstance and created on the first call.
     */
    private static TiKuFragment instance;

    public static TiKuFragment getInstance() {
        if (instance == null) {
            instance = new TiKuFragment();
        }
        return instance;
    }

    private TiKuBinding binding;

    /**
     * Each entry's index is both its flag suffix and its index into the matching ChannelIds array,
     * so the order must change in both places together. Empty entries render as blank cells that
     * ignore taps.
     */
    private String[] regionNames = {"全国1卷", "全国2卷", "全国3卷", "北京卷", "江苏卷", "山东卷",
            "天津卷", ""};

    /**
     * Subject labels for the 2016 grid, indexed in step with ChannelIds.ids170To179 and with the
     * TIKU_2016_ flags.
     */
    private String[] subjectNames2016 = {"语文", "英语", "文数", "理数", "政治", "物理",
            "历史", "化学", "地理", "生物"};

    private String[] subjectNames2015 = {"语文", "数学", "英语", "物理", "化学",
            "生物", "政治", "历史", "地理", ""};

    private String[] subjectNames2014 = {"语文", "数学", "英语", "物理", "化学",
            "生物", "政治", "历史", "地理", ""};

    /**
     * The 2013 and 2012 lists have no blank fillers, and their grids skip the unlock check
     * entirely.
     */
    private String[] subjectNames2013 = {"语文", "英语", "文数", "理数", "文综",
            "理综"};

    private String[] subjectNames2012 = {"语文", "英语", "文数", "理数", "文综",
            "理综"};

    /**
     * Adapter over a fixed string array; each position's item is its label, and its id is the
     * position itself.
     */
    static class GridAdapter extends BaseAdapter {

        private Context context;
        private String[] items;

        public GridAdapter(Context context, String[] items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return items[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows are inflated once and tagged with a holder; recycled rows get their holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();

                // The row is inflated with no parent, so layout params from the XML root are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.tiku_grid_item, null);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView = (TextView) convertView.findViewById(R.id.subject_name);
            holder.textView.setText(items[position]);

            // Blank labels have their compound drawables removed, so filler cells show no icon.
            if (TextUtils.isEmpty(items[position])) {
                holder.textView.setCompoundDrawables(null, null, null, null);
            }

            return convertView;
        }

    }

    /**
     * Holder kept in each row view's tag so it can be found again when the row is recycled.
     */
    static class ViewHolder {
        TextView textView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false; the fragment manager attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ti_ku, container, false);

        binding.grid2017.setAdapter(new GridAdapter(getActivity(), regionNames));
        binding.grid2017.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Blank filler cells stop here, before any unlock check or analytics event.
                String name = regionNames[position];
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // The flag key ties the unlock to year and grid position; for example, position 3
                // in this grid gives TIKU_2017_3.
                String flagName = "TIKU_2017_" + position;
                // The cached 2017_GAO_KAO_OPEN value selects the unlock method. A false result
                // means a dialog was shown, and the paper does not open on this tap.
                boolean canOpen = tryOpenPaper(flagName,
                        regionNames[position], 2017, KvCache.cache.get("2017_GAO_KAO_OPEN"));
                if (!canOpen) {
                    return;
                }

                // The same position picks the channel, so regionNames and ids180To186 must stay
                // aligned.
                int channelid = ChannelIds.ids180To186[position];

                // Two analytics events are logged: one for the year and one naming both the year
                // and the channel.
                MobclickAgent.onEvent(getActivity(), "2017_gaokao");
                MobclickAgent.onEvent(getActivity(), "2017_" + channelid);

                Intent intent = new Intent(getActivity(),
                        ArticleListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("channelid", channelid);
                startActivity(intent);

                // Called right after startActivity so the slide animation applies to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        binding.grid2016.setAdapter(new GridAdapter(getActivity(),
                subjectNames2016));
        binding.grid2016.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = subjectNames2016[position];
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // Same flow as the 2017 grid, with 2016 keys, flags and channel ids.
                String flagName = "TIKU_2016_" + position;

                boolean canOpen = tryOpenPaper(flagName,
                        subjectNames2016[position], 2016, KvCache.cache.get("2016_GAO_KAO_OPEN"));

                if (!canOpen) {
                    return;
                }

                int channelid = ChannelIds.ids170To179[position];

                MobclickAgent.onEvent(getActivity(), "2016_gaokao");
                MobclickAgent.onEvent(getActivity(), "2016_" + channelid);

                Intent intent = new Intent(getActivity(),
                        ArticleListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("channelid", channelid);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        binding.grid2015.setAdapter(new GridAdapter(getActivity(),
                subjectNames2015));
        binding.grid2015.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = subjectNames2015[position];
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // Same flow with 2015 keys, flags and ChannelIds.ids161To169.
                String flagName = "TIKU_2015_" + position;

                boolean canOpen = tryOpenPaper(flagName,
                        subjectNames2015[position], 2015, KvCache.cache.get("2015_GAO_KAO_OPEN"));

                if (!canOpen) {
                    return;
                }

                int channelid = ChannelIds.ids161To169[position];
                MobclickAgent.onEvent(getActivity(), "2015_gaokao");
                MobclickAgent.onEvent(getActivity(), "2015_" + channelid);

                Intent intent = new Intent(getActivity(),
                        ArticleListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("channelid", channelid);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        binding.grid2014.setAdapter(new GridAdapter(getActivity(),
                subjectNames2014));
        binding.grid2014.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = subjectNames2014[position];
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // Same flow with 2014 keys; from this grid on, the second analytics event carries
                // only the channel id, without a year prefix.
                String flagName = "TIKU_2014_" + position;
                boolean canOpen = tryOpenPaper(flagName,
                        subjectNames2014[position], 2014, KvCache.cache.get("2014_GAO_KAO_OPEN"));

                if (!canOpen) {
                    return;
                }

                int channelid = ChannelIds.ids121To129[position];
                MobclickAgent.onEvent(getActivity(), "2014_gaokao");
                MobclickAgent.onEvent(getActivity(), channelid + "");

                Intent intent = new Intent(getActivity(),
                        ArticleListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("channelid", channelid);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        binding.grid2013.setAdapter(new GridAdapter(getActivity(),
                subjectNames2013));
        binding.grid2013.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = subjectNames2013[position];
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // The 2013 grid has no tryOpenPaper step, so every entry opens straight away.
                int channelid = ChannelIds.ids131To136[position];
                MobclickAgent.onEvent(getActivity(), "2013_gaokao");
                MobclickAgent.onEvent(getActivity(), channelid + "");

                Intent intent = new Intent(getActivity(),
                        ArticleListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("channelid", channelid);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        binding.grid2012.setAdapter(new GridAdapter(getActivity(),
                subjectNames2012));
        binding.grid2012.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String name = subjectNames2012[position];
                if (TextUtils.isEmpty(name)) {
                    return;
                }

                // As in 2013, papers from 2012 open without any unlock check.
                int channelid = ChannelIds.ids141To146[position];
                MobclickAgent.onEvent(getActivity(), "2012_gaokao");
                MobclickAgent.onEvent(getActivity(), channelid + "");

                Intent intent = new Intent(getActivity(),
                        ArticleListActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("channelid", channelid);
                startActivity(intent);

                getActivity().overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        return binding.getRoot();
    }

    /**
     * Points dialog: it shows the current balance and offers to cancel, unlock, or go earn points;
     * unlocking costs 50 points and sets the paper's flag.
     */
    private void showUnlockDialog(final String flagName, String regionName) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(false)
                .setTitle("目前你有" + (Prefs.getWpPoint()) + "个学习点")
                .setMessage(
                        "开启<"
                                + regionName
                                + "高考真题>只要50学习点既可永久使用，你可以直接开启或者通过下载软件轻松赚取学习点 \n\n[团队要吃饭，请谅解!! 下载带有‘试用’的软件更容易赚取学习点]")
                .setPositiveButton("取消", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNeutralButton("开启", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The balance is read again when the button is pressed, so points added
                        // since the dialog opened still count. For example, 70 points leaves 20
                        // and sets the flag, while 30 points only shows the shortfall toast and
                        // changes nothing.
                        int wpPoint = Prefs.getWpPoint();
                        if (wpPoint >= 50) {
                            wpPoint -= 50;
                            Prefs.setWpPoint(wpPoint);
                            // Setting the flag does not open the paper; the user must tap the cell
                            // again, and then tryOpenPaper lets it through.
                            Prefs.setFlag(flagName, true);
                            Toast.makeText(getActivity(), "开启成功。",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "你的学习点不足",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("赚取学习点", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getActivity(), "waps_open");
                        // This flag records that the user went to the offers wall; getUpdatePoints
                        // reads it to choose its analytics event.
                        if (!Prefs.isClicked()) {
                            Prefs.setClicked(true);
                        }

                        OffersManager.showOffers(getActivity());
                    }
                }).create();

        dialog.show();
    }

    /**
     * Decides whether a gated paper may open. It returns false only when the year's switch is on,
     * the flag is unset and type is "1" or "2", and only after showing the matching dialog; any
     * other type, null included, lets the paper open.
     */
    private boolean tryOpenPaper(String flagName, String regionName,
                                 int year, final String type) {
        // With the year's switch off, no gating applies and the method falls through to true.
        if (AppConfig.isSwitchOn(getActivity(), year)) {
            boolean unlocked = Prefs.getFlag(flagName);

            if (!unlocked) {
                // "1": unlock by sharing, "2": unlock with learning points
                if ("1".equals(type)) {
                    showShareDialog(flagName, regionName);
                    return false;
                } else if ("2".equals(type)) {
                    showUnlockDialog(flagName, regionName);
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume asks the offers service for the point total; the answer arrives in
        // getUpdatePoints or getUpdatePointsFailed.
        OffersManager.queryPoints(getActivity(), this);
    }

    /**
     * Share dialog: a completed share to either target sets the paper's flag, while errors and
     * cancels only log an event and show a toast.
     */
    private void showShareDialog(final String flagName, String regionName) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setTitle("知识分享")
                .setMessage(
                        "获取2017高考真题" + regionName
                                + "，需要分享到QQ、或者QQ空间给朋友。")
                .setPositiveButton("QQ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getActivity(), "share_qq");

                        QqAuth.getInstance().shareToQQ(getActivity(),
                                new IUiListener() {
                                    @Override
                                    public void onError(UiError error) {
                                        MobclickAgent.onEvent(getActivity(),
                                                "qq_share_error");
                                        showToast("分享出错");
                                    }

                                    @Override
                                    public void onComplete(Object response) {
                                        // Only onComplete unlocks; as with the points dialog, the
                                        // paper opens on the next tap.
                                        Prefs.setFlag(flagName, true);
                                        MobclickAgent.onEvent(getActivity(),
                                                "qq_share_success");
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onCancel() {
                                        MobclickAgent.onEvent(getActivity(),
                                                "qq_share_cancel");
                                        showToast("分享取消");
                                    }
                                });
                    }
                }).setNegativeButton("QQ空间", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(getActivity(), "share_qzone");

                        // Same handling as the first share target, with its own analytics event
                        // names.
                        QqAuth.getInstance().shareToQzone(getActivity(),
                                new IUiListener() {
                                    @Override
                                    public void onError(UiError error) {
                                        MobclickAgent.onEvent(getActivity(),
                                                "qzone_share_error");
                                        showToast("分享出错");
                                    }

                                    @Override
                                    public void onComplete(Object response) {
                                        Prefs.setFlag(flagName, true);
                                        MobclickAgent.onEvent(getActivity(),
                                                "qzone_share_success");
                                        showToast("分享成功");
                                    }

                                    @Override
                                    public void onCancel() {
                                        MobclickAgent.onEvent(getActivity(),
                                                "qzone_share_cancel");
                                        showToast("分享取消");
                                    }
                                });
                    }
                }).create();
        dialog.show();
    }

    /**
     * Returns the app's version name, or an empty string if the lookup throws; it is used only to
     * tag an analytics event.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            versionName = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    @Override
    public void getUpdatePoints(String appName, int totalAdd) {
        // The server reports a running total, so subtracting the last total seen leaves only the
        // new points. For example, a stored 80 and a total of 120 give a value of 40.
        int value = totalAdd - Prefs.getWpServerPoint();

        if (value > 0) {
            // For users who opened the offers wall, the event depends on the size of the gain:
            // under 40, over 100, or 40 to 100 inclusive, so the 40 in the example lands in the
            // middle bucket. Users who never opened the wall log get_offer_3 for any gain.
            if (Prefs.isClicked()) {
                if (value < 40) {
                    MobclickAgent.onEvent(getActivity(), "get_offer_1");
                } else if (value > 100) {
                    MobclickAgent.onEvent(getActivity(), "get_offer_3");
                } else {
                    MobclickAgent.onEvent(getActivity(), "get_offer");
                    MobclickAgent.onEvent(getActivity(),
                            "get_offer_" + getVersionName());
                }
            } else {
                MobclickAgent.onEvent(getActivity(), "get_offer_3");
            }

            // The new total is stored before the points are added, so the same total on a later
            // resume gives 0 and is not counted twice; a total at or below the stored one changes
            // nothing.
            Prefs.setWpServerPoint(totalAdd);
            Prefs.setWpPoint(Prefs.getWpPoint() + value);
        }
    }

    /**
     * Failures are ignored, and the balance stays as it was until a later resume succeeds.
     */
    @Override
    public void getUpdatePointsFailed(String reason) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the base class handling, every activity result is passed to QqAuth, the same
        // object that starts the shares in showShareDialog.
        QqAuth.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
