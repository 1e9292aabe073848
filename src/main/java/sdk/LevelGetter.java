/*
 * Supplies the level held in the module's settings, read again on every get call.
 */
package sdk;

public final class LevelGetter implements InstanceProvider {
    public final SettingsModule module;

    public LevelGetter(SettingsModule module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        return this.module.settings.level;
    }
}
