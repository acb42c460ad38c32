package app.launch.common.error;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Unit;

/**
 * Carries the login event of the error screen's login sheet.
 */
public final class LoginViewModel extends ViewModel {
    public final MutableLiveData<Unit> loginEvent = new MutableLiveData<>();
}
