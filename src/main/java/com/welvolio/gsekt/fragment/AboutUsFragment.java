/*
 * Shows the app version and company details. init appends the version name, then requests company
 * info through DataModel. The success callback parses the JSON reply and appends the licence,
 * complaint hotline and website, plus one certificate number per line, to the bound text views.
 * Every value is appended after whatever text the layout already holds in those views.
 */
package com.welvolio.gsekt.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvolio.gsekt.R;
import com.welvolio.gsekt.bean.Company;
import com.welvolio.gsekt.listen.OnRequestListen;
import com.welvolio.gsekt.mvp.model.DataModel;
import com.welvolio.gsekt.util.ParseUtil;

import java.util.List;

import tfc.com.gsektlibrary.util.AppUtils;

public class AboutUsFragment extends BaseFragment {
    @BindView(R.id.txt_aboutUs_version)
    TextView mTxtAboutUsVersion;
    @BindView(R.id.txt_aboutUs_company_license_key)
    TextView mTxtAboutUsCompanyLicenseKey;
    @BindView(R.id.txt_aboutUs_company_complaint_hotline)
    TextView mTxtAboutUsCompanyComplaintHotline;
    @BindView(R.id.txt_aboutUs_company_website)
    TextView mTxtAboutUsCompanyWebsite;
    @BindView(R.id.txt_teacher_certificate_number)
    TextView mTxtTeacherCertificateNumber;

    public AboutUsFragment() {
        // Required empty public constructor
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_us;
    }

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static AboutUsFragment newInstance() {

        Bundle args = new Bundle();

        AboutUsFragment fragment = new AboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(View view) {
        String versionName = AppUtils.getVersionName(getActivity());
        // append, not setText, keeps the layout's own text in front of the version name.
        mTxtAboutUsVersion.append(versionName);

        // The reply is asynchronous; the callbacks may run after the fragment has left its
        // activity, and then an error is not shown.
        DataModel.getCompanyInfo(new OnRequestListen() {
            @Override
            public void onError(String e) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),e,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucceed(String response) {
                // Unlike onError, this path has no check that the fragment is still attached
                // before it touches the views.
                handleCompanyInfo(response);
            }
        });
    }


    /**
     * 处理从服务端传过来的公司相关信息
     *
     * @param response 公司信息,json串
     */
    private void handleCompanyInfo(String response) {
        // Each value is appended to what the view already shows, so a second call would show the
        // values twice.
        Company company = ParseUtil.parseCompanyInfo(response);
        mTxtAboutUsCompanyLicenseKey.append(company.getLicence());
        mTxtAboutUsCompanyComplaintHotline.append(company.getComplainttelphone());
        mTxtAboutUsCompanyWebsite.append(company.getWeburl());

        // All certificate numbers go into one text view, each followed by a newline. For example,
        // numbers A and B show as "A\nB\n"; an empty list adds nothing.
        List<String> certificatenolist = company.getCertificatenolist();
        int certificateNumSize = certificatenolist.size();
        for (int i = 0; i < certificateNumSize; i++) {
            String certificateNum = certificatenolist.get(i);
            mTxtTeacherCertificateNumber.append(certificateNum + "\n");
        }
    }

}
