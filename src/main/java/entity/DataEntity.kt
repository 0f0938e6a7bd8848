package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One calendar day of the `data` table; eventCategories lists the day's event ids. */
@Entity(tableName = "data")
data class DataEntity(
    @PrimaryKey @ColumnInfo(name = "ic_id") val id: Int,
    @ColumnInfo(name = "ic_date") val date: String,
    @ColumnInfo(name = "samvat_year") val alternateDate: String,
    @ColumnInfo(name = "month_id") val tithi: String,
    @ColumnInfo(name = "adhik") val alternateTitle: String,
    @ColumnInfo(name = "paksha_id") val gujaratiDate: String,
    @ColumnInfo(name = "paksha_id_two") val englishDate: String,
    @ColumnInfo(name = "tithi_id") val hadiyaLen: String,
    @ColumnInfo(name = "tithi_id_two") val hadiyaStart: String,
    @ColumnInfo(name = "chandra_id") val startTime: String,
    @ColumnInfo(name = "nakshatra_id") val sunSet: String,
    @ColumnInfo(name = "nakshatra_id_two") val nextSunRise: String,
    @ColumnInfo(name = "sunrise") val gdhanType: String,
    @ColumnInfo(name = "sunset") val gdha: String,
    @ColumnInfo(name = "chandraDescription") val sunRise: String,
    @ColumnInfo(name = "rutu_id") val varTime: String,
    @ColumnInfo(name = "description_guj") val dayDescription: String,
    @ColumnInfo(name = "short_description_guj") val nirnayText: String,
    @ColumnInfo(name = "description_eng") val paksh: String,
    @ColumnInfo(name = "short_description_eng") val nirnay: String,
    @ColumnInfo(name = "yog_id") val pcTodayScMain: String,
    @ColumnInfo(name = "yog_time") val monthNameH: String,
    @ColumnInfo(name = "yog_id_two") val pcNextScMain: String,
    @ColumnInfo(name = "yog_time_two") val monthNamePvtms: String,
    @ColumnInfo(name = "icon") val tidhiKshya: String,
    @ColumnInfo(name = "month_title_eng") val tidhiVrudhi: String,
    @ColumnInfo(name = "month_title_guj") val monthName: String,
    @ColumnInfo(name = "chandra_title_eng") val patotsavTime: String,
    @ColumnInfo(name = "chandra_title_guj") val hadiyaComment: String,
    @ColumnInfo(name = "nakshatra_title_eng") val pcTidhiMain: String,
    @ColumnInfo(name = "nakshatra_title_guj") val hadiyaImage: String,
    @ColumnInfo(name = "nakshatra_title_eng_two") val pcRashi: String,
    @ColumnInfo(name = "nakshatra_title_guj_two") val pcMonth: String,
    @ColumnInfo(name = "paksha_title_eng") val planetName: String,
    @ColumnInfo(name = "paksha_title_guj") val year: String,
    @ColumnInfo(name = "paksha_title_eng_two") val moonPhase: String,
    @ColumnInfo(name = "paksha_title_guj_two") val postTypeId: String,
    @ColumnInfo(name = "rutu_title_eng") val varName: String,
    @ColumnInfo(name = "rutu_title_guj") val hadiyaEnd: String,
    @ColumnInfo(name = "tithi_title_eng") val pcTodayInBetweenJpBpMain: String,
    @ColumnInfo(name = "tithi_title_guj") val pcNextBpMain: String,
    @ColumnInfo(name = "tithi_title_eng_two") val pcTodayJpBpMain: String,
    @ColumnInfo(name = "tithi_title_guj_two") val pcTodayBpSc: String,
    @ColumnInfo(name = "event_ids") val eventCategories: String
)
