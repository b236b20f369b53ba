package de.soldadex.aergia.player;

import de.soldadex.aergia.bedrock.config.storage.Nullability;
import de.soldadex.aergia.bedrock.config.storage.StorageData;
import de.soldadex.aergia.bedrock.config.storage.StorageDataContainer;

import org.jetbrains.annotations.Nullable;

/**
 * The roleplay character of a player. It has no file of its own: EPlayer stores it as an additional
 * container under "roleplay." in the player's file.
 */
public class RoleplayCharacter extends StorageDataContainer {

    @StorageData(nullability = Nullability.IGNORE)
    private String name;
    // 0 means no age has been set yet
    @StorageData
    private int age = 0;
    @StorageData(nullability = Nullability.IGNORE)
    private String title;

    /**
     * A character is complete once it has a name and an age; the title is optional.
     */
    public boolean isCompleted() {
        return name != null && age > 0;
    }

    public @Nullable String getName() {
        return name;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public @Nullable String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
    }

}
