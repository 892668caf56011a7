package com.jd.b2b.invoice;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.jd.b2b.R;
import com.jd.b2b.host.AppHost;
import com.jd.b2b.modle.InvoiceEntity;
import com.jd.b2b.shoppingcart.BuySteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The order's invoice page, the VAT qualifications, and the centralized invoice list with its records. */
@RunWith(RobolectricTestRunner.class)
public class InvoicePageTest {

    @Test
    public void companyInvoiceIsSaved() throws Exception {
        BuySteps.signIn();
        // the order-write page opens it with the order's current invoice: a paper one here
        InvoiceEntity current = new InvoiceEntity();
        current.setInvoiceType("1");
        current.setIdInvoiceType(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvoicePageActivity.class)
                .putExtra("invoice", current).putExtra("ordertype", 1);
        Activity page = Robolectric.buildActivity(InvoicePageActivity.class, open).setup().get();
        for (int i = 0; i < 300 && page.findViewById(R.id.common_invoice_company_tv) == null; i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(page), page.findViewById(R.id.common_invoice_company_tv) != null);
        page.findViewById(R.id.common_invoice_company_tv).performClick();
        BuySteps.idle();
        String seen = BuySteps.seen(page);
        assertTrue(seen, seen.contains("普通发票") && seen.contains("请填写单位名称") && seen.contains("请填写纳税人识别号") && seen.contains("保存"));
        ((EditText) page.findViewById(R.id.common_invoice_compay_name_et)).setText("朝阳便利店");
        ((EditText) page.findViewById(R.id.common_invoice_compay_taxno_et)).setText("91110105MA01ABCDEF");
        page.findViewById(R.id.btn_save).performClick();
        String saved = "";
        for (int i = 0; i < 200 && !saved.contains("朝阳便利店"); i++) {
            BuySteps.idle();
            saved = BuySteps.call("one.invoice", "{\"operate\":\"30\"}");
        }
        assertTrue(saved, saved.contains("朝阳便利店") && saved.contains("91110105MA01ABCDEF"));
    }

    /** The electronic invoice tab opens with its form; the one saved is the order's invoice kind from then on. */
    @Test
    public void electronicInvoiceIsChosen() throws Exception {
        BuySteps.signIn();
        InvoiceEntity current = new InvoiceEntity();
        current.setInvoiceType("1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvoicePageActivity.class)
                .putExtra("invoice", current).putExtra("ordertype", 1);
        Activity page = Robolectric.buildActivity(InvoicePageActivity.class, open).setup().get();
        for (int i = 0; i < 300 && page.findViewById(R.id.common_invoice_company_tv) == null; i++) {
            BuySteps.idle();
        }
        page.findViewById(R.id.electronic_invoice_tv).performClick();
        BuySteps.idle();
        ((EditText) page.findViewById(R.id.electronic_invoice_tel_et)).setText("13800000001");
        page.findViewById(R.id.btn_save).performClick();
        String preview = "";
        for (int i = 0; i < 200 && !preview.contains("电子普票"); i++) {
            BuySteps.idle();
            preview = BuySteps.call("one.order", "{\"operate\":60}");
        }
        assertTrue(preview, preview.contains("电子普票") && page.isFinishing());
        assertTrue(BuySteps.call("one.invoice", "{\"operate\":\"30\"}").contains("\"phone\":\"13800000001\""));
    }

    /** The qualifications list shows the one handed in; adding another first asks for the shop's papers. */
    @Test
    public void qualificationListShowsTheOneHandedIn() throws Exception {
        BuySteps.signIn();
        BuySteps.call("one.vatQualification", "{\"operate\":\"702\",\"company\":\"朝阳便利店\",\"taxId\":\"91110105MA01ABCDEF\"}");
        Activity page = Robolectric.buildActivity(com.jd.b2b.invoice.vatinvoice.aptitude.AptitudeListActivity.class).setup().get();
        for (int i = 0; i < 300 && !BuySteps.screen(page).contains("纳税人识别码 91110105MA01ABCDEF"); i++) {
            BuySteps.idle();
        }
        assertTrue(BuySteps.screen(page), BuySteps.screen(page).contains("朝阳便利店"));
        page.findViewById(R.id.btn_add).performClick();
        for (int i = 0; i < 300 && org.robolectric.shadows.ShadowDialog.getLatestDialog() == null; i++) {
            BuySteps.idle();
        }
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
    }

    /** Whether the view shows a picture it was given, not the goods' placeholder. */
    private static boolean goodsPicture(android.widget.ImageView view) {
        return view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && org.robolectric.Shadows.shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.icon_default_goods;
    }

    /** Lays the screen out and gives the first view of that id, once one shows. */
    private static android.view.View shown(Activity activity, int id) throws Exception {
        android.view.View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 300; i++) {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
            android.view.View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
            BuySteps.idle();
        }
        throw new AssertionError("nothing of that id shows in\n" + BuySteps.screen(activity));
    }

    /** The centralized invoices' filter drops down its two dates and its confirm word. */
    @Test
    public void centralizedInvoiceFilterShowsItsDates() throws Exception {
        BuySteps.signIn();
        CentralizedInvoiceListActivity list = (CentralizedInvoiceListActivity) AppHost.start(CentralizedInvoiceListActivity.class.getName(), "");
        list.findViewById(R.id.change_account).performClick();
        BuySteps.idle();
        String seen = BuySteps.seen(list.selectTimeWin.getContentView());
        assertTrue(seen, seen.contains("开始日期\n至\n结束日期\n确定"));
    }

    /** An order, its goods' pictures shown, is chosen for a centralized invoice; the application is listed and its detail names the order and where the invoice is mailed. */
    @Test
    public void centralizedInvoiceIsAppliedForAndShown() throws Exception {
        BuySteps.signIn();
        BuySteps.awayFromTurn(24 * 3600000L);
        BuySteps.call("one.vatQualification", "{\"operate\":\"702\",\"company\":\"朝阳便利店\",\"taxId\":\"91110105MA01ABCDEF\"}");
        // a VAT invoice billed centrally (集中开票) is offered, one billed with its order (随单开票) is not
        BuySteps.call("one.invoice", "{\"operate\":\"35\",\"selectedInvoiceType\":2,\"selectedVatInvoice\":{\"billingType\":2,\"billingTypeName\":\"集中开票\"}}");
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String orderId = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\"}")
                .replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        BuySteps.call("one.cart", "{\"operate\":2,\"skus\":[{\"id\":\"1007\",\"num\":\"1\"}]}");
        String billedWithIt = BuySteps.call("one.order", "{\"operate\":70,\"addressId\":1,\"paymentTypeId\":\"4\","
                + "\"invoice\":{\"selectedVatInvoice\":{\"billingType\":1,\"billingTypeName\":\"随单开票\"}}}").replaceAll("(?s).*\"orderId\":(\\d+).*", "$1");
        Activity list = AppHost.start("com.jd.b2b.invoice.CentralizedInvoiceListActivity", "");
        shown(list, R.id.cb_check);
        // the order's goods show their pictures
        android.widget.ImageView goods = (android.widget.ImageView) shown(list, R.id.iv_goods_icon1);
        for (int i = 0; i < 300 && !goodsPicture(goods); i++) {
            BuySteps.idle();
        }
        assertTrue(goodsPicture(goods));
        String seen = BuySteps.seen(list);
        assertTrue(seen, seen.contains("全选") && seen.contains("申请集中开票"));
        // the order's month heads its group, its row names the shop that issues the invoice, and its amount carries one ¥
        assertTrue(seen, seen.contains(new java.text.SimpleDateFormat("yyyy年M月").format(new java.util.Date())) && seen.contains("River Foods") && seen.contains("\n¥66.00"));
        list.findViewById(R.id.cb_check_all).performClick();
        list.findViewById(R.id.btn_submission).performClick();
        BuySteps.idle();
        android.app.DialogFragment dialog = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("ApplyInvoiceDialog");
        dialog.getView().findViewById(R.id.btn_sure).performClick();
        String applied = "";
        for (int i = 0; i < 200 && !applied.contains(orderId); i++) {
            BuySteps.idle();
            applied = BuySteps.call("one.invoiceApply", "{\"operate\":\"30\",\"page\":\"1\",\"pageSize\":\"10\"}");
        }
        list.findViewById(R.id.rb2).performClick();
        shown(list, R.id.btn_detail).performClick();
        Activity detail = Robolectric.buildActivity(InvoiceRecordDetailActivity.class,
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
        String screen = "";
        for (int i = 0; i < 200 && !screen.contains("朝阳便利店"); i++) {
            BuySteps.idle();
            screen = BuySteps.screen(detail);
        }
        assertTrue(applied, applied.contains(orderId) && !applied.contains(billedWithIt));
        // it is mailed to the address the apply dialog named, the user's default one
        assertTrue(screen, screen.contains("¥66.00") && screen.contains("增值税专用发票") && screen.contains("13800000000") && screen.contains("建国路1号"));
    }
}
