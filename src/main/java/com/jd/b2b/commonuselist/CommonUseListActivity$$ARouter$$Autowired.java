/*
 * Fills CommonUseListActivity's params field from the launching intent's "params" string extra
 * when ARouter injects the activity.
 */
package com.jd.b2b.commonuselist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommonUseListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonUseListActivity substitute = (CommonUseListActivity)target;
    // If the extra is absent, getStringExtra returns null and replaces the field's default.
    substitute.params = substitute.getIntent().getStringExtra("params");
  }
}
