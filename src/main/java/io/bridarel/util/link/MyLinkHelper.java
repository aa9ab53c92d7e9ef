package io.bridarel.util.link;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.ModuleModel;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.map.MapItemActivity;
import io.bridarel.preview.project.module.survey.SurveyActivity;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;

public class MyLinkHelper {

    /**
     * Request code passed to Fragment.startActivityForResult when a custom list row screen is
     * opened from a fragment.
     */
    public static final int KEY_GENERIC_RESULT = 1;

    ProjectActivity projectActivity;
    /**
     * When set, custom list row links start through this fragment, so the row screen's result
     * comes back to it.
     */
    Fragment fragment;
    /**
     * Starts as the application context, which Android lets start activities only with
     * FLAG_ACTIVITY_NEW_TASK. setProjectActivity replaces it with the activity.
     */
    Context context = BaseApplication.getAppContext();

    public static void goToLink(String link, ProjectActivity projectActivity) {
        MyLinkHelper mlh = new MyLinkHelper();
        mlh.setProjectActivity(projectActivity);
        mlh._goToLink(link);
    }

    public static void goToLink(String link, Fragment fragment) {
        MyLinkHelper mlh = new MyLinkHelper();
        mlh.setFragment(fragment);
        mlh._goToLink(link);
    }

    /**
     * With no caller, the context stays the application context, so every activity started from
     * this path carries FLAG_ACTIVITY_NEW_TASK.
     */
    public static void goToLink(String link) {
        MyLinkHelper mlh = new MyLinkHelper();
        mlh._goToLink(link);
    }

    public void setProjectActivity(ProjectActivity projectActivity) {
        this.projectActivity = projectActivity;
        // The activity also becomes the Context for every later startActivity call made by this
        // helper.
        this.context = projectActivity;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void _goToLink(String link) {
        if ((link == null) || (link.isEmpty()))    {
            return;
        }

        else if ((link.toLowerCase().startsWith("internal://")))  {
            String[] args = link.replaceFirst("(?i)internal://", "").split("/");

            String pmId = args[0];
            // The first segment must be numeric before it is parsed, and a screen name must follow.
            // If not, the link is logged and dropped.
            if(args.length < 2 || !MyMiscUtil.isNumeric(pmId))    {
                MyLog.quickLog("Invalid internal link.");
                return;
            }

            ModuleHeader moduleHeader = ModuleModel.getModuleHeaderFromPmId(Integer.parseInt(pmId));
            if (moduleHeader == null) {
                MyLog.quickLog("Invalid internal link, no module with this pmId.");
                return;
            }

            // Stays empty if serialization fails, and the screens below are still started with
            // that empty string.
            String moduleHeaderString = "";
            try {
                ObjectMapper mapper = new ObjectMapper();
                ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();
                moduleHeaderString = ow.writeValueAsString(moduleHeader);
            } catch (Exception e) {
                MyLog.quickLog("JSON Parse failed" + e.toString());
            }

            // Screen names are compared in lowercase, so ProjectActivity and projectactivity both
            // match. This branch needs no item id and ignores any third segment.
            if(args[1].toLowerCase().equals("projectactivity")) {
                // With an activity caller, the context is that activity and no new-task flag is
                // needed. Otherwise the context is the application context, which requires the
                // flag.
                if (projectActivity != null) {
                    Intent i = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                    i.putExtra("firstModuleHeaderId", moduleHeader.getId());
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                    i.putExtra("firstModuleHeaderId", moduleHeader.getId());
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            }
            else    {
                // The module header id decides which screen name is accepted. A name that does not
                // match that id, or a link without an item id, opens nothing and logs nothing.
                switch (moduleHeader.getId()) {
                    case 2:
                        if (args.length > 2 && args[1].toLowerCase().equals("mapactivity")) {
                            Intent i = new Intent(context, MapItemActivity.class);
                            i.putExtra("moduleHeaderString", moduleHeaderString);
                            i.putExtra("pmmiId", args[2]);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;
                    case 5:
                        if (args.length > 2 && args[1].toLowerCase().equals("customlistrowactivity")) {
                            Intent i = new Intent(context, CustomListRowActivity.class);
                            i.putExtra("moduleHeaderString", moduleHeaderString);
                            i.putExtra("pmclrhId", args[2]);
                            // Only a call with neither caller uses the application context here,
                            // so only then is a new task needed.
                            if (projectActivity == null && fragment == null) {
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            // A fragment caller gets the row screen's result back under
                            // KEY_GENERIC_RESULT. Otherwise the screen is started with no result
                            // expected.
                            if (fragment != null) {
                                fragment.startActivityForResult(i, KEY_GENERIC_RESULT);
                            } else {
                                context.startActivity(i);
                            }
                        }
                        break;
                    case 12:
                        if (args.length > 2 && args[1].toLowerCase().equals("surveyactivity")) {
                            Intent i = new Intent(context, SurveyActivity.class);
                            i.putExtra("moduleHeaderString", moduleHeaderString);
                            i.putExtra("pmshId", args[2]);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                        break;
                    // Reached for any header id other than 2, 5 or 12, including headers that
                    // exist but have no screen mapped here.
                    default:
                        MyLog.quickLog("Invalid internal link, no module with this pmhId.");
                }
            }
        }
        else {
            if (!link.startsWith("http://") && !link.startsWith("https://")) {
                link = "http://" + link;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

}
