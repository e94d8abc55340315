/*
 * Checks that the Me tab shows the membership's expiry line, which is filled in after loading, and
 * that the membership row opens VipActivity.
 */
package com.melbelia.lighthouse.services;

import com.melbelia.lighthouse.R;
import com.melbelia.lighthouse.activity.MainActivity;
import com.melbelia.lighthouse.activity.VipActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Membership, on the Me tab, and its page. */
public class MembershipTest extends ServicesCase {

    @Test
    public void theMeTabShowsTheMembershipAndOpensItsPage() {
        MainActivity main = logIn(PHONE, PASSWORD);
        click(main, R.id.rl_me);
        // The membership text starts empty and is filled in later, so the test waits before
        // reading the expiry line.
        waitFor("the membership", () -> text(main, R.id.tv_member).length() > 0);
        assertEquals("灯塔会员:2030-01-31到期", text(main, R.id.tv_member));
        click(main, R.id.ll_vip);
        VipActivity vip = next(main, VipActivity.class);
        assertShows(vip, "私人医生");
    }
}
