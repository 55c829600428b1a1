package com.galnodex.datamobile.inventory.forms.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.saas.viewmodel.SaasCheckerViewModel
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager
import com.galnodex.datamobile.inventory.data.LocalRepositories
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository
import com.galnodex.datamobile.inventory.domain.interactors.MigrateLegacyToScopedLocalStorageUseCase
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMLicType
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.Licensing

import java.io.File
import java.io.FileOutputStream

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/*********************************************************************************************
 * Класс "SplashActivity"
 * 1. При создании Активити проверяем все разрешения и запрашиваем недостающие (для API >= 23 делаем
 * это каждый раз).
 * 2. Далее при старте логин активити мы запускаем асинхронно следующее 2 действия:
 *  a. получении идентификатора устройства
 *  b. в зависимости от настроек мы либо проверяем состояние SaaS, либо загружаем лицензию
 *  из файла.
 ***********************************************************************************************
 */
class SplashActivity : DMBaseFragmentActivity(), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    private var btnSplashCheckPermissions: Button? = null

    //---------------------------------------------------------------------------------------------
    // ОСНОВНЫЕ МЕТОДЫ
    //---------------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // Кнопка, если есть проблемы с разрешениями, то ее необходимо нажать
        btnSplashCheckPermissions = findViewById(R.id.btnSplashCheckPermissions)!!
        btnSplashCheckPermissions!!.setOnClickListener { requestPermissions() }

        // Если разрешения уже получены, то сразу запускаем инициализацию. Иначе ждем
        // результаты заполнения диалоговых окон (после onRequestPermissionResult)
        if (checkPermissions()) {
            initAndProceed()
        } else
            requestPermissions()
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineContext.cancel()
    }

    // запуск инициализации после проверки разрешений
    private fun startInit() {
        if (checkPermissions()) {
            initAndProceed()
        } else {
            // если разрешения собраны, но нет необходимых, то показываем кнопку,
            // чтобы юзер попробовал еще раз
            btnSplashCheckPermissions!!.visibility = View.VISIBLE
        }
    }
    //---------------------------------------------------------------------------------------------
    // РАБОТА С РАЗРЕШЕНИЯМИ
    //---------------------------------------------------------------------------------------------
    private fun checkPermissions(): Boolean {
        // Необходимо проверять разрешения если версия SDK 23 и выше
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                return (isGranted("android.permission.CAMERA")
                        && isGranted("android.permission.READ_PHONE_STATE")
                        && isGranted("android.permission.READ_EXTERNAL_STORAGE")
                        && isGranted("android.permission.WRITE_EXTERNAL_STORAGE")
						&& isGranted("android.permission.ACCESS_COARSE_LOCATION")
						&& isGranted("android.permission.ACCESS_FINE_LOCATION"))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        // если версия SDK меньше или проверка не удалась, то считаем разрешенным
        return true
    }

    private fun isGranted(name: String): Boolean {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            this,
            name
        )
    }

    private fun requestPermissions() {
        try {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    "android.permission.CAMERA",
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
					"android.permission.ACCESS_COARSE_LOCATION",
					"android.permission.ACCESS_FINE_LOCATION"
                ), 1
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // После получения результатов разрешений заново пробуем начать инициализацию
        startInit()
    }

    //---------------------------------------------------------------------------------------------
    // ИНИЦИАЛИЗАЦИЯ
    //---------------------------------------------------------------------------------------------
    private fun initAndProceed() {
        launch(coroutineContext) {
            try {
                // Заполняем идентификатор устройства
                DMSettings.DeviceID = Licensing.getDeviceID(App.Companion.context)
                DMSettings.SAVED_ID = DMSettings.DeviceID
                var viewModel = ViewModelProvider(this@SplashActivity).get(SaasCheckerViewModel::class.java)

                withContext(Dispatchers.IO) {
                    val storageRepository: LocalStorageRepository = LocalRepositories.provideStorageRepository(App.Companion.context)
                    storageRepository.verifyAppDirs()

                    val migrateLegacyToScopedLocalStorageUseCase =
                        MigrateLegacyToScopedLocalStorageUseCase(App.Companion.context)
                    if (LocalStorageRepository.isNeedMigrateToScoped(storageRepository)) {
                        val migrateResult =
                            migrateLegacyToScopedLocalStorageUseCase.run()
                    }

                    // копируем прилагаемые звуки из ассетов
                    initSounds(storageRepository)
                    val intent = Intent(this@SplashActivity, LoginActivity::class.java);
                    // устанавливаем значения по умолчанию
                    DMLicType.setDefaults()
                    // в зависимости от настроек мы либо проверяем состояние SaaS, либо
                    // загружаем лицензию из файла
                    if (DMSettings.isUseSaas) { // Если доступ через СААС
                        // Проверяем незакончен ли процесс настройки
                        val savedState = viewModel.checkGuidSync()
                        // передаем состояние в следующую активити
                        intent.putExtra("SAAS_ANY_STATE", savedState);
                    } else { // Если доступ по старинке (проверяет файл лицензии)
                        // проверяем ключи доступа
                        Licensing.initLicenseFromFile()
                    }
                    startActivity(intent)
                    finish()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this@SplashActivity, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    // копирую файл звуки, если их там нет и загружаю звуки в soundManager
    internal fun initSounds(localStorageRepository: LocalStorageRepository) {
        try {
            val assetsManager = App.context.assets
            // получаем список звуков в ассетах, если его нет, то выходим
            val filenames = assetsManager.list("Sounds")
            if (filenames == null) {
                return
            }
            // запускаем цикл для проверки файлов звуков в папке
            for (filename in filenames) {
                // проверяем, есть ли уже такой файл звука в папке
                val file = File(localStorageRepository.soundsPath() + "/" + filename)
                if (!file.exists()) {
                    assetsManager.open("Sounds/$filename").use { `in` ->
                        FileOutputStream(localStorageRepository.soundsPath() + "/" + filename).use { out ->
                            val buffer = ByteArray(1024)
                            var read = `in`.read(buffer)
                            while (read != -1) {
                                out.write(buffer, 0, read)
                                read = `in`.read(buffer)
                            }
                        }
                    }
                }
            }
            SoundManager.updateActiveSounds()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
