/*
 * Binds views from an inflated layout onto fields of a BaseApproveFrament target, wires click
 * handling, and later undoes both. The constructor looks up each view by resource id in source:
 * eight lookups are required and throw when the id is missing, while the rest are optional and
 * leave the field null when the layout lacks that view. Thirteen views get a debouncing click
 * listener that forwards to target.onViewClicked, and each of these is also kept in a private
 * field of this class so unbind can detach its listener. Call unbind once after construction: it
 * nulls every target field, removes the listeners and clears target, so a second call throws.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

/**
 * Generic over T so that a subclass of BaseApproveFrament can be bound with its own type, while
 * these assignments reach only the fields that BaseApproveFrament declares. As an Unbinder, its
 * one lifecycle method is unbind, which reverses everything the constructor set.
 */
public class BaseApproveFrament_ViewBinding<T extends BaseApproveFrament> implements Unbinder {
    /**
     * Kept from construction until unbind ends. A null value means the bindings were already
     * cleared, and unbind checks it for exactly that reason.
     */
    protected T target;
    /**
     * This and the twelve fields below hold the views that received a click listener, or null when
     * the layout had no such view. The target's fields cannot serve this purpose, because unbind
     * nulls them before it reaches the listeners. These private copies let it still call
     * setOnClickListener(null) on the same views afterwards.
     */
    private View carRecordDateClickView;
    private View carBaoyangDateClickView;
    private View carChargeDateClickView;
    private View carTransferClickView;
    private View carTransferPersonClickView;
    private View codeManageDateClickView;
    private View acceptPageDateClickView;
    private View surveyPageDateClickView;
    private View followUpPageDateClickView;
    private View receviePipeiBtnView;
    private View enterParkDatetoClickView;
    private View enterParkDateleaveClickView;
    private View enterParkVisitorLeaveClickView;

    /**
     * Binding runs in source order: each field is assigned in turn, and a clickable view gets its
     * listener right after its field is set. If a required view is missing or has the wrong type,
     * the constructor throws partway through, so fields after that point keep their old values and
     * no unbind is possible because no instance exists. target is final so the anonymous listeners
     * can capture it.
     */
    public BaseApproveFrament_ViewBinding(final T target, View source) {
        this.target = target;

        // The required lookups throw IllegalStateException, naming the field from the quoted
        // description, when the id is missing or the view is not of the given class. Every layout
        // used with this binding must therefore contain these eight ids with matching types.
        target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
        target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        // Here the field name and the id differ. bill_details_rv_list is filled from
        // R.id.base_rv_list, and on the next line lv_attachment comes from
        // R.id.base_lv_attachment. Renaming either side must keep this pairing.
        target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
        target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.base_lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
        target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
        target.susheInput = Utils.findRequiredViewAsType(source, R.id.sushe_input, "field 'susheInput'", EditText.class);
        target.susheLl = Utils.findRequiredViewAsType(source, R.id.sushe_ll, "field 'susheLl'", LinearLayout.class);
        // From here on, lookups are optional: an absent id yields null instead of an exception.
        // Code in the target that touches these fields, such as parcel_quantity, has to allow for
        // null when the layout does not include them.
        target.parcel_quantity = Utils.findOptionalViewAsType(source, R.id.parcel_quantity, "field 'parcel_quantity'", EditText.class);
        target.parcel_quantity_ll = Utils.findOptionalViewAsType(source, R.id.parcel_quantity_ll, "field 'parcel_quantity_ll'", LinearLayout.class);
        // One local is reused for every clickable view. It is assigned just before use each time,
        // so no value carries over from one view to the next.
        View view;
        // A plain findViewById is used here instead of a typed helper because the raw view is
        // needed twice. It is cast into the typed field and also handed a listener. When the id is
        // absent the result is null.
        view = source.findViewById(R.id.car_record_date_click);
        // castView checks the type and throws IllegalStateException when the view is not an
        // EditText. A null view passes through, so the field simply stays null in layouts without
        // this id.
        target.carRecordDateClick = Utils.castView(view, R.id.car_record_date_click, "field 'carRecordDateClick'", EditText.class);
        // The null check is what makes this clickable view optional. With no view, no listener is
        // set and carRecordDateClickView stays null, and unbind later skips it.
        if (view != null) {
            carRecordDateClickView = view;
            // DebouncingOnClickListener ignores a click that follows another too quickly and calls
            // doClick only for the first. This keeps a fast double tap from running the handler
            // twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every clickable view in this binding goes to this same handler.
                    // onViewClicked must tell them apart, for example by v.getId(). Adding a new
                    // clickable id means handling it there as well.
                    target.onViewClicked(v);
                }
            });
        }
        target.carRecordMoney = Utils.findOptionalViewAsType(source, R.id.car_record_money, "field 'carRecordMoney'", EditText.class);
        target.carRecordRemark = Utils.findOptionalViewAsType(source, R.id.car_record_remark, "field 'carRecordRemark'", EditText.class);
        target.carRecordLl = Utils.findOptionalViewAsType(source, R.id.car_record_ll, "field 'carRecordLl'", LinearLayout.class);
        // Same pattern as the record date view: an optional EditText that is stored, cast and
        // given a forwarding listener only when present.
        view = source.findViewById(R.id.car_baoyang_date_click);
        target.carBaoyangDateClick = Utils.castView(view, R.id.car_baoyang_date_click, "field 'carBaoyangDateClick'", EditText.class);
        if (view != null) {
            carBaoyangDateClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.carBaoyangContent = Utils.findOptionalViewAsType(source, R.id.car_baoyang_content, "field 'carBaoyangContent'", EditText.class);
        target.carBaoyangMoney = Utils.findOptionalViewAsType(source, R.id.car_baoyang_money, "field 'carBaoyangMoney'", EditText.class);
        target.carBaoyangLl = Utils.findOptionalViewAsType(source, R.id.car_baoyang_ll, "field 'carBaoyangLl'", LinearLayout.class);
        view = source.findViewById(R.id.car_charge_date_click);
        target.carChargeDateClick = Utils.castView(view, R.id.car_charge_date_click, "field 'carChargeDateClick'", EditText.class);
        if (view != null) {
            carChargeDateClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.carChargeMoney = Utils.findOptionalViewAsType(source, R.id.car_charge_money, "field 'carChargeMoney'", EditText.class);
        target.carChargeLl = Utils.findOptionalViewAsType(source, R.id.car_charge_ll, "field 'carChargeLl'", LinearLayout.class);
        // The transfer section has two clickable views, this one and the person view just below.
        // Each is stored in its own field so that unbind detaches both listeners separately.
        view = source.findViewById(R.id.car_transfer_click);
        target.carTransferClick = Utils.castView(view, R.id.car_transfer_click, "field 'carTransferClick'", EditText.class);
        if (view != null) {
            carTransferClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        view = source.findViewById(R.id.car_transfer_person_click);
        target.carTransferPersonClick = Utils.castView(view, R.id.car_transfer_person_click, "field 'carTransferPersonClick'", EditText.class);
        if (view != null) {
            carTransferPersonClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.carTransferLl = Utils.findOptionalViewAsType(source, R.id.car_transfer_ll, "field 'carTransferLl'", LinearLayout.class);
        target.carMaintenanceMoney = Utils.findOptionalViewAsType(source, R.id.car_maintenance_money, "field 'carMaintenanceMoney'", EditText.class);
        target.carMaintenanceLl = Utils.findOptionalViewAsType(source, R.id.car_maintenance_ll, "field 'carMaintenanceLl'", LinearLayout.class);
        target.up_ll = Utils.findOptionalViewAsType(source, R.id.up_ll, "field 'up_ll'", LinearLayout.class);
        target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.carReviewRemark = Utils.findOptionalViewAsType(source, R.id.car_review_remark, "field 'carReviewRemark'", EditText.class);
        target.carReviewLl = Utils.findOptionalViewAsType(source, R.id.car_review_ll, "field 'carReviewLl'", LinearLayout.class);
        target.erEtInsuranceMoney = Utils.findOptionalViewAsType(source, R.id.er_et_insurance_money, "field 'erEtInsuranceMoney'", EditText.class);
        target.code_manage_ll = Utils.findOptionalViewAsType(source, R.id.code_manage_ll, "field 'code_manage_ll'", LinearLayout.class);
        // The field edtManageDateClick is filled from R.id.code_manage_date_click, and the view is
        // kept in codeManageDateClickView. The three names differ, so a change to one has to be
        // matched in the other two places.
        view = source.findViewById(R.id.code_manage_date_click);
        target.edtManageDateClick = Utils.castView(view, R.id.code_manage_date_click, "field 'edtManageDateClick'", EditText.class);
        if (view != null) {
            codeManageDateClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.erInjuryLl = Utils.findOptionalViewAsType(source, R.id.er_injury_ll, "field 'erInjuryLl'", LinearLayout.class);
        target.carMaintenanceContent = Utils.findOptionalViewAsType(source, R.id.car_maintenance_content, "field 'carMaintenanceContent'", EditText.class);
        // acceptPage date view. It is clickable and forwards to onViewClicked like the others when
        // it exists in the layout.
        view = source.findViewById(R.id.acceptPage_date_click);
        target.acceptPageDateClick = Utils.castView(view, R.id.acceptPage_date_click, "field 'acceptPageDateClick'", EditText.class);
        if (view != null) {
            acceptPageDateClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        // Although its name ends in Click, this field is bound as a plain optional view with no
        // listener here. Taps on it do not reach onViewClicked through this binding. The same
        // holds for taskSummaryClick and taskEvaluationconClick further down.
        target.acceptPageDetailClick = Utils.findOptionalViewAsType(source, R.id.acceptPage_detail_click, "field 'acceptPageDetailClick'", EditText.class);
        target.acceptPageLl = Utils.findOptionalViewAsType(source, R.id.acceptPage_ll, "field 'acceptPageLl'", LinearLayout.class);
        target.attachmentTitle1 = Utils.findOptionalViewAsType(source, R.id.attachment_title1, "field 'attachmentTitle1'", TextView.class);
        target.attachmentTitle2 = Utils.findOptionalViewAsType(source, R.id.attachment_title2, "field 'attachmentTitle2'", TextView.class);
        target.lvAttachment2 = Utils.findOptionalViewAsType(source, R.id.lv_attachment2, "field 'lvAttachment2'", AttachmentListView.class);
        target.llAttachment2 = Utils.findOptionalViewAsType(source, R.id.ll_attachment2, "field 'llAttachment2'", LinearLayout.class);
        target.surveyPageSpinner = Utils.findOptionalViewAsType(source, R.id.surveyPage_spinner, "field 'surveyPageSpinner'", Spinner.class);
        // The field receives the ViewStub itself, not the layout it inflates. After the stub is
        // inflated, this reference no longer sits in the view tree. recepeUpdateViewstub below
        // follows the same rule.
        target.confirmPageViewstub = Utils.findOptionalViewAsType(source, R.id.confirmPage_viewstub, "field 'confirmPageViewstub'", ViewStub.class);
        target.confirmPageSpinner = Utils.findOptionalViewAsType(source, R.id.confirmPage_spinner, "field 'confirmPageSpinner'", Spinner.class);
        target.recepeUpdateViewstub = Utils.findOptionalViewAsType(source, R.id.recepeUpdate_viewstub, "field 'recepeUpdateViewstub'", ViewStub.class);
        target.carReviewMoney = Utils.findOptionalViewAsType(source, R.id.car_review_money, "field 'carReviewMoney'", EditText.class);
        target.confirmPageContent = Utils.findOptionalViewAsType(source, R.id.confirmPage_content, "field 'confirmPageContent'", EditText.class);
        target.confirmPageLl = Utils.findOptionalViewAsType(source, R.id.confirmPage_ll, "field 'confirmPageLl'", LinearLayout.class);
        target.surveyPageTimeTitle = Utils.findOptionalViewAsType(source, R.id.surveyPage_time_title, "field 'surveyPageTimeTitle'", TextView.class);
        // surveyPage date view. It is clickable when present, and the title, content and container
        // fields around it are optional.
        view = source.findViewById(R.id.surveyPage_date_click);
        target.surveyPageDateClick = Utils.castView(view, R.id.surveyPage_date_click, "field 'surveyPageDateClick'", EditText.class);
        if (view != null) {
            surveyPageDateClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.surveyPageContentTitle = Utils.findOptionalViewAsType(source, R.id.surveyPage_content_title, "field 'surveyPageContentTitle'", TextView.class);
        target.surveyPageContent = Utils.findOptionalViewAsType(source, R.id.surveyPage_content, "field 'surveyPageContent'", EditText.class);
        target.surveyPageLl = Utils.findOptionalViewAsType(source, R.id.surveyPage_ll, "field 'surveyPageLl'", LinearLayout.class);
        // followUpPage date view. It is clickable when present, and its content and container
        // fields are bound as optional right after it.
        view = source.findViewById(R.id.followUpPage_date_click);
        target.followUpPageDateClick = Utils.castView(view, R.id.followUpPage_date_click, "field 'followUpPageDateClick'", EditText.class);
        if (view != null) {
            followUpPageDateClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.attach_redtxt = Utils.findOptionalViewAsType(source, R.id.attach_redtxt, "field 'attach_redtxt'", TextView.class);
        target.up_title = Utils.findOptionalViewAsType(source, R.id.up_title, "field 'up_title'", TextView.class);
        target.followUpPageContent = Utils.findOptionalViewAsType(source, R.id.followUpPage_content, "field 'followUpPageContent'", EditText.class);
        target.followUpPageLl = Utils.findOptionalViewAsType(source, R.id.followUpPage_ll, "field 'followUpPageLl'", LinearLayout.class);
        target.logistGoodstypeSpinner = Utils.findOptionalViewAsType(source, R.id.logist_goodstype_spinner, "field 'logistGoodstypeSpinner'", Spinner.class);
        // Unlike the other clickable views, this one is cast to Button. A layout that places an
        // EditText or another type under this id would make castView throw.
        view = source.findViewById(R.id.recevie_pipei_btn);
        target.receviePipeiBtn = Utils.castView(view, R.id.recevie_pipei_btn, "field 'receviePipeiBtn'", Button.class);
        if (view != null) {
            receviePipeiBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.logisGoodstypeLl = Utils.findOptionalViewAsType(source, R.id.logis_goodstype_ll, "field 'logisGoodstypeLl'", LinearLayout.class);
        target.taskProgressLl = Utils.findOptionalViewAsType(source, R.id.task_progress_ll, "field 'taskProgressLl'", LinearLayout.class);
        target.recyclerTaskProgressList = Utils.findOptionalViewAsType(source, R.id.recycler_task_progress_list, "field 'recyclerTaskProgressList'", RecyclerView.class);
        target.taskSummaryLl = Utils.findOptionalViewAsType(source, R.id.task_summary_ll, "field 'taskSummaryLl'", LinearLayout.class);
        target.taskSummaryTv = Utils.findOptionalViewAsType(source, R.id.task_summary_tv, "field 'taskSummaryTv'", TextView.class);
        target.taskSummaryClick = Utils.findOptionalViewAsType(source, R.id.task_summary_click, "field 'taskSummaryClick'", EditText.class);
        target.taskEvaluationLl = Utils.findOptionalViewAsType(source, R.id.task_evaluation_ll, "field 'taskEvaluationLl'", LinearLayout.class);
        // The task evaluation level is bound as a SpinnerView, not a Spinner. Code reading it must
        // use the SpinnerView API rather than the android.widget.Spinner methods used for
        // surveyPageSpinner and confirmPageSpinner.
        target.spinTaskEvaluationlevClick = Utils.findOptionalViewAsType(source, R.id.spin_task_evaluationlev_click, "field 'spinTaskEvaluationlevClick'", SpinnerView.class);
        target.taskEvaluationconClick = Utils.findOptionalViewAsType(source, R.id.task_evaluationcon_click, "field 'taskEvaluationconClick'", EditText.class);
        target.enterParkLl = Utils.findOptionalViewAsType(source, R.id.enter_park_ll, "field 'enterParkLl'", LinearLayout.class);
        // The enter-park section binds three clickable EditTexts: dateto, dateleave and visitor
        // leave, each followed by its container where one exists. Each has its own stored field
        // for later detach.
        view = source.findViewById(R.id.enter_park_dateto_click);
        target.enterParkDatetoClick = Utils.castView(view, R.id.enter_park_dateto_click, "field 'enterParkDatetoClick'", EditText.class);
        if (view != null) {
            enterParkDatetoClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.enterParkDatetoLl = Utils.findOptionalViewAsType(source, R.id.enter_park_dateto_ll, "field 'enterParkDatetoLl'", LinearLayout.class);
        view = source.findViewById(R.id.enter_park_dateleave_click);
        target.enterParkDateleaveClick = Utils.castView(view, R.id.enter_park_dateleave_click, "field 'enterParkDateleaveClick'", EditText.class);
        if (view != null) {
            enterParkDateleaveClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.enterParkDateleaveLl = Utils.findOptionalViewAsType(source, R.id.enter_park_dateleave_ll, "field 'enterParkDateleaveLl'", LinearLayout.class);
        target.enterParkVisitorLl = Utils.findOptionalViewAsType(source, R.id.enter_park_visitor_ll, "field 'enterParkVisitorLl'", LinearLayout.class);
        view = source.findViewById(R.id.enter_park_visitor_leave_click);
        target.enterParkVisitorLeaveClick = Utils.castView(view, R.id.enter_park_visitor_leave_click, "field 'enterParkVisitorLeaveClick'", EditText.class);
        if (view != null) {
            enterParkVisitorLeaveClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        target.toaFixAssetsLl = Utils.findOptionalViewAsType(source, R.id.toa_fix_assets_ll, "field 'toaFixAssetsLl'", LinearLayout.class);
        target.toaFixAssetsDeptEdit = Utils.findOptionalViewAsType(source, R.id.toa_fix_assets_dept_edit, "field 'toaFixAssetsDeptEdit'", EditText.class);
        target.toaFixAssetsOrgEdit = Utils.findOptionalViewAsType(source, R.id.toa_fix_assets_org_edit, "field 'toaFixAssetsOrgEdit'", EditText.class);
        // The field name toaFixAAssetsTypeSpinner, with its doubled A, does not follow the id
        // toa_fix_assets_type_spinner. It must be used exactly as spelled here and in unbind. This
        // is the last binding, so the constructor returns with every field assigned or left null.
        target.toaFixAAssetsTypeSpinner = Utils.findOptionalViewAsType(source, R.id.toa_fix_assets_type_spinner, "field 'toaFixAAssetsTypeSpinner'", SpinnerView.class);
    }

    /**
     * Reverses the constructor in three steps: it clears the target's fields, then detaches
     * listeners, then drops target. Run it when the target's views go away, so that neither side
     * keeps the other alive.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second call. The first call sets target to null as its final step, so a
        // repeated unbind fails here, before it can touch a target that is no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Each bound field is set to null, the optional ones included, even if the constructor
        // never found them. The order does not matter, but the list has to cover every field the
        // constructor assigns, or a stale view reference stays in the target.
        target.ll_approval_opinion = null;
        target.tv_approval_opinion = null;
        target.ll_parent = null;
        target.bill_details_rv_list = null;
        target.lv_attachment = null;
        target.ll_attachment = null;
        target.susheInput = null;
        target.susheLl = null;
        target.parcel_quantity = null;
        target.parcel_quantity_ll = null;
        target.carRecordDateClick = null;
        target.carRecordMoney = null;
        target.carRecordRemark = null;
        target.carRecordLl = null;
        target.carBaoyangDateClick = null;
        target.carBaoyangContent = null;
        target.carBaoyangMoney = null;
        target.carBaoyangLl = null;
        target.carChargeDateClick = null;
        target.carChargeMoney = null;
        target.carChargeLl = null;
        target.carTransferClick = null;
        target.carTransferPersonClick = null;
        target.carTransferLl = null;
        target.carMaintenanceMoney = null;
        target.carMaintenanceLl = null;
        target.up_ll = null;
        target.recyclerView = null;
        target.carReviewRemark = null;
        target.carReviewLl = null;
        target.erEtInsuranceMoney = null;
        target.code_manage_ll = null;
        target.edtManageDateClick = null;
        target.erInjuryLl = null;
        target.carMaintenanceContent = null;
        target.acceptPageDateClick = null;
        target.acceptPageDetailClick = null;
        target.acceptPageLl = null;
        target.attachmentTitle1 = null;
        target.attachmentTitle2 = null;
        target.lvAttachment2 = null;
        target.llAttachment2 = null;
        target.surveyPageSpinner = null;
        target.confirmPageViewstub = null;
        target.confirmPageSpinner = null;
        target.recepeUpdateViewstub = null;
        target.carReviewMoney = null;
        target.confirmPageContent = null;
        target.confirmPageLl = null;
        target.surveyPageTimeTitle = null;
        target.surveyPageDateClick = null;
        target.surveyPageContentTitle = null;
        target.surveyPageContent = null;
        target.surveyPageLl = null;
        target.followUpPageDateClick = null;
        target.attach_redtxt = null;
        target.up_title = null;
        target.followUpPageContent = null;
        target.followUpPageLl = null;
        target.logistGoodstypeSpinner = null;
        target.receviePipeiBtn = null;
        target.logisGoodstypeLl = null;
        target.taskProgressLl = null;
        target.recyclerTaskProgressList = null;
        target.taskSummaryLl = null;
        target.taskSummaryTv = null;
        target.taskSummaryClick = null;
        target.taskEvaluationLl = null;
        target.spinTaskEvaluationlevClick = null;
        target.taskEvaluationconClick = null;
        target.enterParkLl = null;
        target.enterParkDatetoClick = null;
        target.enterParkDatetoLl = null;
        target.enterParkDateleaveClick = null;
        target.enterParkDateleaveLl = null;
        target.enterParkVisitorLl = null;
        target.enterParkVisitorLeaveClick = null;
        target.toaFixAssetsLl = null;
        target.toaFixAssetsDeptEdit = null;
        target.toaFixAssetsOrgEdit = null;
        target.toaFixAAssetsTypeSpinner = null;

        // Each stored view has its listener removed. The anonymous listener holds the captured
        // target, so without this step a view that outlives the binding would keep the target
        // reachable and could still call onViewClicked. A view that was absent at bind time is
        // null and is skipped.
        if (carRecordDateClickView != null) {
            carRecordDateClickView.setOnClickListener(null);
            carRecordDateClickView = null;
        }
        if (carBaoyangDateClickView != null) {
            carBaoyangDateClickView.setOnClickListener(null);
            carBaoyangDateClickView = null;
        }
        if (carChargeDateClickView != null) {
            carChargeDateClickView.setOnClickListener(null);
            carChargeDateClickView = null;
        }
        if (carTransferClickView != null) {
            carTransferClickView.setOnClickListener(null);
            carTransferClickView = null;
        }
        if (carTransferPersonClickView != null) {
            carTransferPersonClickView.setOnClickListener(null);
            carTransferPersonClickView = null;
        }
        if (codeManageDateClickView != null) {
            codeManageDateClickView.setOnClickListener(null);
            codeManageDateClickView = null;
        }
        if (acceptPageDateClickView != null) {
            acceptPageDateClickView.setOnClickListener(null);
            acceptPageDateClickView = null;
        }
        if (surveyPageDateClickView != null) {
            surveyPageDateClickView.setOnClickListener(null);
            surveyPageDateClickView = null;
        }
        if (followUpPageDateClickView != null) {
            followUpPageDateClickView.setOnClickListener(null);
            followUpPageDateClickView = null;
        }
        // The pipei button is detached the same way as the EditText views. Its stored field is
        // typed as View, so no Button cast is needed here.
        if (receviePipeiBtnView != null) {
            receviePipeiBtnView.setOnClickListener(null);
            receviePipeiBtnView = null;
        }
        if (enterParkDatetoClickView != null) {
            enterParkDatetoClickView.setOnClickListener(null);
            enterParkDatetoClickView = null;
        }
        if (enterParkDateleaveClickView != null) {
            enterParkDateleaveClickView.setOnClickListener(null);
            enterParkDateleaveClickView = null;
        }
        if (enterParkVisitorLeaveClickView != null) {
            enterParkVisitorLeaveClickView.setOnClickListener(null);
            enterParkVisitorLeaveClickView = null;
        }

        // Cleared last, after all fields and listeners are released. This is the value the guard
        // at the top of unbind tests to reject a repeated call.
        this.target = null;
    }
}
