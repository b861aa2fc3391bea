/*
 * Activity subclass of AbsActivity whose only override reports 0 as its layout id.
 */
package cm.mbdsp.main.activity.organizational;

import cm.mbdsp.common.activity.AbsActivity;

/**
 * 组织认证详情
 */
public class AttestationDetailActivity extends AbsActivity {


    @Override
    protected int getLayoutId() {
        return 0;
    }
}
