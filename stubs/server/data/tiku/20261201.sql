CREATE TABLE IF NOT EXISTS app_exam_fx (id INTEGER PRIMARY KEY, baseId TEXT, content TEXT, userSQH INTEGER DEFAULT 0, userNick TEXT, userPhoto TEXT DEFAULT '', taxi INTEGER DEFAULT 1, type INTEGER DEFAULT 1);
DELETE FROM app_exam_fx WHERE id = 900001;
INSERT INTO app_exam_fx (id, baseId, content, userSQH, userNick, userPhoto, taxi, type) VALUES (900001, 'a1001', '补充解析：特种设备作业人员证由市场监督管理部门考核发放，上岗作业时应随身携带。', 0, '题库更新', '', 0, 1);
