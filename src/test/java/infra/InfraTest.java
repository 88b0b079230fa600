package infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garmetro.ccbd.AppTestSupport;
import com.garmetro.ccbd.GarmetroApplication;
import com.garmetro.ccbd.common.Variable;
import com.garmetro.ccbd.config.AppConfig;
import com.garmetro.ccbd.util.HotUpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config.ConfigLoader;
import app.http.ApiClient;
import app.storage.ExamDbManager;
import app.util.AppUtils;

/**
 * The application's start (Variable, question bank, HTTP client) and the app-config and question-bank update
 * flows against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraTest {

    static {
        AppTestSupport.init();
    }

    @Test
    public void applicationStarts() {
        GarmetroApplication app = GarmetroApplication.getInstance();
        assertNotNull(app);
        assertEquals(app.getPackageName(), Variable.imageCachePath);
        assertTrue(Variable.screenWidth > 0);
        assertTrue(Variable.sqhToken.endsWith("/"));
        assertNotNull(ApiClient.getInstance().getApiService());
        assertFalse(ExamDbManager.getInstance().getStrVal("TKDBV").isEmpty());
    }

    @Test
    public void configAndQuestionBankUpdate() {
        ConfigLoader.load(null);
        AppTestSupport.await("app config", () -> AppConfig.APP_CONFIG105 != null);
        assertNotNull(AppConfig.APP_CONFIG105.getData().getUserEditionDt());

        String before = ExamDbManager.getInstance().getStrVal("TKDBV");
        HotUpdateUtils.updateState = HotUpdateUtils.YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_REQUESTING;
        AppUtils.checkTikuVersion(true, GarmetroApplication.getInstance());
        AppTestSupport.await("bank version", () -> HotUpdateUtils.updateState != HotUpdateUtils.YBTiKuUpdateType.YB_TIKU_UPDATE_TYPE_REQUESTING);
        assertNotNull(Variable.hotUpdateData);
        final String version = Variable.hotUpdateData.version;
        assertTrue(version.compareTo(before) > 0);

        HotUpdateUtils.runDatabaseUpdate(Variable.hotUpdateData, null);
        AppTestSupport.await("bank update", () -> version.equals(ExamDbManager.getInstance().getStrVal("TKDBV")));
        assertEquals(version, ExamDbManager.getInstance().getStrVal("TKDBV"));
        assertFalse(AppUtils.getVipModuleAuth("cctk", false).allowUse);
    }
}
