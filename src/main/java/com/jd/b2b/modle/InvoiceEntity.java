/*
 * Holds the invoice choices made on a page together with the invoice data returned for them, as a
 * Serializable bean with accessors and no logic of its own. Page parameters such as
 * selectedTypeId, selectedTitle and selectedContentId sit beside returned values such as
 * IdInvoiceType, CompanyName and invoiceTypes. Several fields look alike but are stored
 * separately: vatQuasId and vatInvoiceId, postVatAddressId and vatInvoiceAddressId, selectedTypeId
 * and selectedInvoiceType. No setter updates any other field, so callers must set every field they
 * later read.
 */
package com.jd.b2b.modle;

import com.jd.b2b.vo.ElectricInvoice;
import com.jd.b2b.vo.InvoiceInfoVO;

import java.io.Serializable;
import java.util.List;

/**
 * 发票实体类
 */
public class InvoiceEntity implements Serializable {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = 2519840191474095077L;
    /**
     * 增值税发票提示语
     */
    private String vatMsg;

    // 传递过来的页面参数 Start
    /**
     * 页面上选中的发票类型ID
     */
    private int selectedTypeId;
    /**
     * 页面上填写的（选中的）发票抬头名称
     */
    private String selectedTitle;
    /**
     * 【公司】抬头类型ID
     */
    private int companyTypeId;
    /**
     * 是否使用新的发票内容
     */
    private boolean newInvoiceContent;
    /**
     * 页面上选中的发票内容
     */
    private int selectedContentId;
    /**
     * 个人，选中的抬头
     */
    private String personaltitle;
    /**
     * 增值税的发票id
     */
    private long vatQuasId;
    // 传递过来的页面参数 End

    // 从后台获取的数据 Start
    /**
     * 当前发票及其发票信息是否可用
     */
    private boolean isCanUseVat;
    /**
     * invoiceMessages 发票提示
     */
    private InvoiceMessage invoiceMessages;
    /**
     * CompanyName（公司名称） IdInvoiceContentsType（发票内容类型ID）
     * IdInvoiceType（发票类型ID） IdInvoiceHeaderType（发票抬头类型）
     */

    private int IdInvoiceHeaderType;// 发票抬头类型
    /**
     * Capitalized field names here and below differ from their setter parameters only in case, so
     * the unqualified assignments in those setters still write the field.
     */
    private String ContentsTypeName;//发票内容

    /**
     * Independent of companyTitle and selectedTitle; nothing copies one into another.
     */
    private String CompanyName;
    // 发票内容类型ID
    private int IdInvoiceContentsType;
    /**
     * Stored apart from IdInvoiceContentsType; setting one leaves the other unchanged, and both
     * default to 0.
     */
    private int IdInvoiceContentTypeBook;
    /**
     * Defaults to 0 like the other int and long ids, so 0 cannot be told apart from an id that was
     * never set.
     */
    private int IdInvoiceType;

    /**
     * invoiceContents 发票内容
     */
    private List<SimpleInvoiceEntity> invoiceContents;
    /**
     * 从后台下行过来的发票类型列表
     */
    private List<InvoiceType> invoiceTypes;
    /**
     * 【增值税专用发票】开票类型名称
     */
    private String vatBillingTypeName;
    /**
     * 【增值税专用发票】开票类型
     */
    private int vatBillingType;
    /**
     * 【增值税专用发票】开票类型列表
     */
    private List<InvoiceType> billingTypes;

    /**
     * 我需要开票的公司名称
     */
    private String companyTitle;

    /**
     * invoiceNotice and invoiceNotice2 are separate references; assigning one does not change the
     * other.
     */
    private InvoiceNotice invoiceNotice;
    private InvoiceNotice invoiceNotice2;//当前选择的发票类型提示语
    /**
     * 发票内容
     */
    private SkusGroup skusGroup;
    /**
     * POP发票
     */
    private PopInvoice popInvoice;

    /**
     * This invoiceType is a String, unlike the int IdInvoiceType and selectedInvoiceType, and is
     * null until set.
     */
    private String invoiceType;// 发票类型
    private String invoiceTitle;// 发票抬头

    /**
     * 增值税的发票地址id
     */
    private long postVatAddressId;
    /**
     * 发票地址列表
     */
    private List<SimpleInvoiceEntity> addressList;
    /**
     * 纳税人识别码
     */
    private String taxpayerIdentity;
    // 普通发票信息
    private InvoiceInfoVO normalInvoice;
    // 电子发票信息
    private ElectricInvoice electricInvoice;

    // 从后台获取的数据 End

    // ----------合并字段
    private List<SimpleInvoiceEntity> taxplayerInAddress; // 增值税发票地址
    /**
     * Lists are stored and returned as the same reference, so a caller that changes a returned
     * list changes this entity.
     */
    private List<SimpleInvoiceEntity> inVatQuas; // 增专票开票名称
    /**
     * personalTypeId and companyTypeId are plain ints with no check that they differ.
     */
    private int personalTypeId;
    /**
     * selectedInvoiceType and selectedInvoiceTypeName are set independently; the name is not
     * derived from the id.
     */
    private int selectedInvoiceType;
    private String selectedInvoiceTypeName;

    /**
     * Returns false until setNewInvoiceContent is called.
     */
    public boolean isNewInvoiceContent() {
        return newInvoiceContent;
    }

    public void setNewInvoiceContent(boolean newInvoiceContent) {
        this.newInvoiceContent = newInvoiceContent;
    }

    public InvoiceMessage getInvoiceMessages() {
        return invoiceMessages;
    }

    /**
     * Returns the same constant as getSerialversionuid further down.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public List<InvoiceType> getInvoiceTypes() {
        return invoiceTypes;
    }

    public void setInvoiceTypes(List<InvoiceType> invoiceTypes) {
        this.invoiceTypes = invoiceTypes;
    }

    public void setInvoiceMessages(InvoiceMessage invoiceMessages) {
        this.invoiceMessages = invoiceMessages;
    }

    public SkusGroup getSkusGroup() {
        return skusGroup;
    }

    public void setSkusGroup(SkusGroup skusGroup) {
        this.skusGroup = skusGroup;
    }

    public PopInvoice getPopInvoice() {
        return popInvoice;
    }

    public void setPopInvoice(PopInvoice popInvoice) {
        this.popInvoice = popInvoice;
    }

    public InvoiceNotice getInvoiceNotice() {
        return invoiceNotice;
    }

    public void setInvoiceNotice(InvoiceNotice invoiceNotice) {
        this.invoiceNotice = invoiceNotice;
    }

    public String getVatMsg() {
        return vatMsg;
    }

    public void setVatMsg(String vatMsg) {
        this.vatMsg = vatMsg;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public int getIdInvoiceContentsType() {
        return IdInvoiceContentsType;
    }

    public void setIdInvoiceContentsType(int idInvoiceContentsType) {
        IdInvoiceContentsType = idInvoiceContentsType;
    }

    public int getIdInvoiceContentTypeBook() {
        return IdInvoiceContentTypeBook;
    }

    public void setIdInvoiceContentTypeBook(int idInvoiceContentTypeBook) {
        IdInvoiceContentTypeBook = idInvoiceContentTypeBook;
    }

    public int getIdInvoiceType() {
        return IdInvoiceType;
    }

    public void setIdInvoiceType(int idInvoiceType) {
        IdInvoiceType = idInvoiceType;
    }

    public int getIdInvoiceHeaderType() {
        return IdInvoiceHeaderType;
    }

    public void setIdInvoiceHeaderType(int idInvoiceHeaderType) {
        IdInvoiceHeaderType = idInvoiceHeaderType;
    }

    public String getContentsTypeName() {
        return ContentsTypeName;
    }

    public void setContentsTypeName(String contentsTypeName) {
        ContentsTypeName = contentsTypeName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getSelectedTypeId() {
        return selectedTypeId;
    }

    public void setSelectedTypeId(int selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    public void setSelectedTitle(String selectedTitle) {
        this.selectedTitle = selectedTitle;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public List<SimpleInvoiceEntity> getInvoiceContents() {
        return invoiceContents;
    }

    public void setInvoiceContents(List<SimpleInvoiceEntity> invoiceContents) {
        this.invoiceContents = invoiceContents;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * The field is named isCanUseVat, but this accessor pair follows bean naming for a property
     * called canUseVat.
     */
    public boolean isCanUseVat() {
        return isCanUseVat;
    }

    public void setCanUseVat(boolean isCanUseVat) {
        this.isCanUseVat = isCanUseVat;
    }

    // 合并字段
    public List<SimpleInvoiceEntity> getInVatQuas() {
        return inVatQuas;
    }

    public void setInVatQuas(List<SimpleInvoiceEntity> inVatQuas) {
        this.inVatQuas = inVatQuas;
    }

    public List<SimpleInvoiceEntity> getTaxplayerInAddress() {
        return taxplayerInAddress;
    }

    public void setTaxplayerInAddress(List<SimpleInvoiceEntity> taxplayerInAddress) {
        this.taxplayerInAddress = taxplayerInAddress;
    }

    public int getPersonalTypeId() {
        return personalTypeId;
    }

    public void setPersonalTypeId(int personalTypeId) {
        this.personalTypeId = personalTypeId;
    }

    public int getSelectedContentId() {
        return selectedContentId;
    }

    public void setSelectedContentId(int selectedContentId) {
        this.selectedContentId = selectedContentId;
    }

    public String getPersonaltitle() {
        return personaltitle;
    }

    public void setPersonaltitle(String personaltitle) {
        this.personaltitle = personaltitle;
    }

    /**
     * vatQuasId is separate from vatInvoiceId; reading one after setting only the other returns 0.
     */
    public long getVatQuasId() {
        return vatQuasId;
    }

    public void setVatQuasId(long vatQuasId) {
        this.vatQuasId = vatQuasId;
    }

    /**
     * postVatAddressId is separate from vatInvoiceAddressId, with the same 0 default.
     */
    public long getPostVatAddressId() {
        return postVatAddressId;
    }

    public void setPostVatAddressId(long postVatAddressId) {
        this.postVatAddressId = postVatAddressId;
    }

    /**
     * vatBillingType and vatBillingTypeName are stored separately; the name is not looked up from
     * the type.
     */
    public int getVatBillingType() {
        return vatBillingType;
    }

    public void setVatBillingType(int vatBillingType) {
        this.vatBillingType = vatBillingType;
    }

    public String getVatBillingTypeName() {
        return vatBillingTypeName;
    }

    public void setVatBillingTypeName(String vatBillingTypeName) {
        this.vatBillingTypeName = vatBillingTypeName;
    }

    public InvoiceNotice getInvoiceNotice2() {
        return invoiceNotice2;
    }

    public void setInvoiceNotice2(InvoiceNotice invoiceNotice2) {
        this.invoiceNotice2 = invoiceNotice2;
    }

    public String getCompanyTitle() {
        return companyTitle;
    }

    public void setCompanyTitle(String companyTitle) {
        this.companyTitle = companyTitle;
    }

    public String getTaxpayerIdentity() {
        return taxpayerIdentity;
    }

    public void setTaxpayerIdentity(String taxpayerIdentity) {
        this.taxpayerIdentity = taxpayerIdentity;
    }

    /**
     * normalInvoice and electricInvoice are held side by side; setting one does not clear the
     * other.
     */
    public InvoiceInfoVO getNormalInvoice() {
        return normalInvoice;
    }

    public void setNormalInvoice(InvoiceInfoVO normalInvoice) {
        this.normalInvoice = normalInvoice;
    }

    public ElectricInvoice getElectricInvoice() {
        return electricInvoice;
    }

    public void setElectricInvoice(ElectricInvoice electricInvoice) {
        this.electricInvoice = electricInvoice;
    }

    public int getSelectedInvoiceType() {
        return selectedInvoiceType;
    }

    public void setSelectedInvoiceType(int selectedInvoiceType) {
        this.selectedInvoiceType = selectedInvoiceType;
    }

    public String getSelectedInvoiceTypeName() {
        return selectedInvoiceTypeName;
    }

    public void setSelectedInvoiceTypeName(String selectedInvoiceTypeName) {
        this.selectedInvoiceTypeName = selectedInvoiceTypeName;
    }

    /**
     * addressList and taxplayerInAddress share an element type but are separate lists that nothing
     * keeps in step.
     */
    public List<SimpleInvoiceEntity> getAddressList() {
        return addressList;
    }

    public void setAddressList(List<SimpleInvoiceEntity> addressList) {
        this.addressList = addressList;
    }

    /**
     * billingTypes shares its element type with invoiceTypes but is a separate list.
     */
    public List<InvoiceType> getBillingTypes() {
        return billingTypes;
    }

    public void setBillingTypes(List<InvoiceType> billingTypes) {
        this.billingTypes = billingTypes;
    }

    /**
     * Declared after the accessors but serialized like the other fields; both ids stay 0 until
     * set.
     */
    private long vatInvoiceId; // 增值专票
    private long vatInvoiceAddressId; // 增专票开票地址

    public long getVatInvoiceId() {
        return vatInvoiceId;
    }

    public void setVatInvoiceId(long vatInvoiceId) {
        this.vatInvoiceId = vatInvoiceId;
    }

    public long getVatInvoiceAddressId() {
        return vatInvoiceAddressId;
    }

    public void setVatInvoiceAddressId(long vatInvoiceAddressId) {
        this.vatInvoiceAddressId = vatInvoiceAddressId;
    }
}
