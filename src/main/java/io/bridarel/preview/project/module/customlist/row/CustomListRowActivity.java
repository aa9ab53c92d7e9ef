package io.bridarel.preview.project.module.customlist.row;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.base.BaseActivity;
import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.util.MyLog;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

/**
 * One custom list row, opened with "moduleHeaderString" and "pmclrhId". Shows and toggles the
 * row's favourite status; each toggle is recorded and set as the result ("0"/"1" and the pmclrhId).
 */
public class CustomListRowActivity extends BaseActivity {

    public static final String KEY_NEW_ITEM_FAVORITE_STATUS = "newItemFavoriteStatus";
    public static final String KEY_CLRHID = "clrhId";

    ModuleHeader moduleHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_list_row);

        try {
            moduleHeader = new ObjectMapper().readValue(getIntent().getStringExtra("moduleHeaderString"), ModuleHeader.class);
        } catch (Exception e) {
            MyLog.quickLog("JSON Map Parsing Error");
        }
        final String pmclrhId = getIntent().getStringExtra("pmclrhId");

        ToggleButton tb_favorite = (ToggleButton) findViewById(R.id.tb_favorite);
        tb_favorite.setChecked(UserInputRead.customListRowFavoriteStatus(Integer.parseInt(pmclrhId)) == 1);
        tb_favorite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int active = isChecked ? 1 : 0;
                UserInputWrite.customListFavorite(moduleHeader.getPmId(), Integer.parseInt(pmclrhId), active);

                Intent result = new Intent();
                result.putExtra(KEY_NEW_ITEM_FAVORITE_STATUS, Integer.toString(active));
                result.putExtra(KEY_CLRHID, pmclrhId);
                setResult(RESULT_OK, result);
            }
        });
    }
}
