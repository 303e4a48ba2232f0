/*
 * Exercises the name editor. A counter shows the text length out of 20, the clear icon empties the
 * field, and Done sends a PUT /users with the new name. A successful save shows the success toast,
 * updates the login user and closes the screen; once the result is handed back, the menu's third
 * entry shows the new name. An empty name sends nothing and keeps the screen open. A user set
 * without registerUser (id 9, device_id "unknown") gets the fail toast and the screen stays open.
 * With no login user, the screen closes at once.
 */
package com.gun0912.airasia.menu.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gun0912.airasia.AppTest;
import com.gun0912.airasia.api.AirAsia;
import com.gun0912.airasia.api.model.User;
import com.gun0912.airasia.feed.MainActivity;
import com.gun0912.airasia2.R;
import com.gun0912.library.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class EditNameTest extends AppTest {

    @Test
    public void doneSendsTheNewNameAndTheMenuShowsIt() {
        registerUser("en");
        MainActivity main = start(MainActivity.class);
        // The menu entry at index 2 opens the name editor, and the same index is read back for its
        // title at the end.
        openMenu(main).getChildAt(2).performClick();
        Intent open = started(Activity_EditName.class);
        Activity_EditName edit = start(Activity_EditName.class, open);
        assertEquals("0/20", edit.tv_count.getText().toString());

        edit.et_message.setText("Kim");
        // The counter follows the text length: "Kim" has 3 characters, so 0/20 becomes 3/20.
        assertEquals("3/20", edit.tv_count.getText().toString());
        assertEquals(View.VISIBLE, edit.iv_close.getVisibility());
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_done);

        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals("Kim", AirAsia.getInstance().getLoginUser().getUser_name());
        assertEquals(1, count("PUT", "/users"));
        Shadows.shadowOf(main).receiveResult(open, Activity.RESULT_OK, null);
        assertEquals("Kim", title(openMenu(main), 2));
    }

    @Test
    public void anEmptyNameIsNotSent() {
        registerUser("en");
        // Replaces the registered user with one named "Lee", so the editor opens with that name
        // filled in.
        AirAsia.getInstance().setLoggedUser(JsonUtils.fromJson("{\"id\":1,\"device_id\":\"x\",\"user_name\":\"Lee\"}", User.class));
        Activity_EditName edit = start(Activity_EditName.class);
        assertEquals("Lee", edit.et_message.getText().toString());

        edit.iv_close.performClick();
        assertEquals("", edit.et_message.getText().toString());
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_done);
        idle();

        // The screen staying open and zero PUT requests together show that an empty name is
        // stopped before any request is sent.
        assertFalse(edit.isFinishing());
        assertEquals(0, count("PUT", "/users"));
    }

    @Test
    public void aRefusedNameKeepsTheScreenOpen() {
        AirAsia.getInstance().setLoggedUser(JsonUtils.fromJson("{\"id\":9,\"device_id\":\"unknown\"}", User.class));
        Activity_EditName edit = start(Activity_EditName.class);
        edit.et_message.setText("Park");
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_done);

        waitFor(() -> edit.getString(R.string.fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void withoutAUserTheScreenCloses() {
        Activity_EditName edit = start(Activity_EditName.class);
        // With no login user set, the editor finishes while it is being created.
        assertTrue(edit.isFinishing());
    }
}
